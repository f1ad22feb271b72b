package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.ShowAlbumPresenter;
import com.example.feng.mybabyonline.support.adapter.ShowAlbumAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an FRefreshManager from the module plus a presenter and an adapter taken from their
 * providers.
 */
public final class ShowAlbumModule_ProvideFRefreshManagerFactory implements Factory<FRefreshManager> {
  private final ShowAlbumModule module;

  private final Provider<ShowAlbumPresenter> presenterProvider;

  private final Provider<ShowAlbumAdapter> adapterProvider;

  public ShowAlbumModule_ProvideFRefreshManagerFactory(
      ShowAlbumModule module,
      Provider<ShowAlbumPresenter> presenterProvider,
      Provider<ShowAlbumAdapter> adapterProvider) {
    // Each dependency is checked in turn. The first null one throws AssertionError, so no factory
    // exists with a missing part.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
    if (adapterProvider == null) {
      throw new AssertionError();
    }
    this.adapterProvider = adapterProvider;
  }

  @Override
  public FRefreshManager get() {
    // Both providers are queried on every call, presenter before adapter. Whether that yields new
    // instances depends on those providers. A null manager throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideFRefreshManager(presenterProvider.get(), adapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FRefreshManager> create(
      ShowAlbumModule module,
      Provider<ShowAlbumPresenter> presenterProvider,
      Provider<ShowAlbumAdapter> adapterProvider) {
    return new ShowAlbumModule_ProvideFRefreshManagerFactory(
        module, presenterProvider, adapterProvider);
  }
}
