/*
 * Fills the three @Inject fields of ShowAlbumActivity from Dagger providers. The constructor
 * rejects any null provider with AssertionError. injectMembers rejects a null activity with
 * NullPointerException, then takes one value from each provider. The static inject methods each
 * set a single field, with no null check on the activity.
 */
package com.example.feng.mybabyonline.ui.album;

import com.example.feng.mybabyonline.mvp.presenter.ShowAlbumPresenter;
import com.example.feng.mybabyonline.support.adapter.ShowAlbumAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowAlbumActivity_MembersInjector implements MembersInjector<ShowAlbumActivity> {
  private final Provider<ShowAlbumAdapter> adapterProvider;

  private final Provider<ShowAlbumPresenter> presenterProvider;

  private final Provider<FRefreshManager> fRefreshManagerProvider;

  public ShowAlbumActivity_MembersInjector(
      Provider<ShowAlbumAdapter> adapterProvider,
      Provider<ShowAlbumPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    if (adapterProvider == null) {
      throw new AssertionError();
    }
    this.adapterProvider = adapterProvider;
    if (presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
    if (fRefreshManagerProvider == null) {
      throw new AssertionError();
    }
    this.fRefreshManagerProvider = fRefreshManagerProvider;
  }

  /**
   * Static factory with the same provider checks as the constructor.
   */
  public static MembersInjector<ShowAlbumActivity> create(
      Provider<ShowAlbumAdapter> adapterProvider,
      Provider<ShowAlbumPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    return new ShowAlbumActivity_MembersInjector(
        adapterProvider, presenterProvider, fRefreshManagerProvider);
  }

  /**
   * Each call asks every provider again, so whether instances are shared depends on the providers'
   * scoping.
   */
  @Override
  public void injectMembers(ShowAlbumActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  public static void injectAdapter(
      ShowAlbumActivity instance, Provider<ShowAlbumAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(
      ShowAlbumActivity instance, Provider<ShowAlbumPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectFRefreshManager(
      ShowAlbumActivity instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }
}
