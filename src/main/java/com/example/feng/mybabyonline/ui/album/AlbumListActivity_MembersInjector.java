/*
 * Sets an AlbumListActivity's adapter, presenter and refresh manager from three stored providers.
 * The providers are checked once, when the injector is made, and a null one raises AssertionError;
 * the activity is checked on each injectMembers call. Each call asks every provider again, so
 * repeated injection replaces all three fields with whatever the providers return at that time.
 */
package com.example.feng.mybabyonline.ui.album;

import com.example.feng.mybabyonline.mvp.presenter.AlbumListPresenter;
import com.example.feng.mybabyonline.support.adapter.AlbumListAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected adapter, presenter and refresh manager of an AlbumListActivity.
 */
public final class AlbumListActivity_MembersInjector implements MembersInjector<AlbumListActivity> {
  private final Provider<AlbumListAdapter> adapterProvider;

  private final Provider<AlbumListPresenter> presenterProvider;

  private final Provider<FRefreshManager> fRefreshManagerProvider;

  /**
   * A null provider fails here, not later when injection runs.
   */
  public AlbumListActivity_MembersInjector(
      Provider<AlbumListAdapter> adapterProvider,
      Provider<AlbumListPresenter> presenterProvider,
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

  public static MembersInjector<AlbumListActivity> create(
      Provider<AlbumListAdapter> adapterProvider,
      Provider<AlbumListPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    return new AlbumListActivity_MembersInjector(
        adapterProvider, presenterProvider, fRefreshManagerProvider);
  }

  @Override
  public void injectMembers(AlbumListActivity instance) {
    // A null activity raises NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The adapter is set first, then the presenter, then the refresh manager; a provider that
    // throws leaves the fields after it untouched.
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  public static void injectAdapter(
      AlbumListActivity instance, Provider<AlbumListAdapter> adapterProvider) {
    // There is no null check on instance here, so a null activity fails with a
    // NullPointerException on this assignment.
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(
      AlbumListActivity instance, Provider<AlbumListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectFRefreshManager(
      AlbumListActivity instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }
}
