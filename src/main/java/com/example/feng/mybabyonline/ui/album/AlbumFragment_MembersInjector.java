/*
 * Fills an AlbumFragment's three @Inject fields from the providers it holds. The constructor
 * rejects a missing provider with an AssertionError, so a built injector always has all three.
 * injectMembers then takes one value from each provider per call, in the order adapter, presenter,
 * refresh manager. The static inject methods each set a single field from the given provider and
 * do not check the fragment for null.
 */
package com.example.feng.mybabyonline.ui.album;

import com.example.feng.mybabyonline.mvp.presenter.AlbumPresenter;
import com.example.feng.mybabyonline.support.adapter.AlbumAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected adapter, presenter and refresh manager of an AlbumFragment.
 */
public final class AlbumFragment_MembersInjector implements MembersInjector<AlbumFragment> {
  private final Provider<AlbumAdapter> adapterProvider;

  private final Provider<AlbumPresenter> presenterProvider;

  private final Provider<FRefreshManager> fRefreshManagerProvider;

  public AlbumFragment_MembersInjector(
      Provider<AlbumAdapter> adapterProvider,
      Provider<AlbumPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    // Each provider is checked before it is stored, so the first null one stops construction.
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

  public static MembersInjector<AlbumFragment> create(
      Provider<AlbumAdapter> adapterProvider,
      Provider<AlbumPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    // create only wraps the constructor, so it applies the same provider checks.
    return new AlbumFragment_MembersInjector(
        adapterProvider, presenterProvider, fRefreshManagerProvider);
  }

  @Override
  public void injectMembers(AlbumFragment instance) {
    // A null fragment is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() call decides for itself whether the object is fresh or shared; the injector keeps
    // none of the objects it hands out.
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  public static void injectAdapter(
      AlbumFragment instance, Provider<AlbumAdapter> adapterProvider) {
    // Writes the field directly, which works because the injector is in the fragment's package and
    // the field is not private.
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(
      AlbumFragment instance, Provider<AlbumPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectFRefreshManager(
      AlbumFragment instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }
}
