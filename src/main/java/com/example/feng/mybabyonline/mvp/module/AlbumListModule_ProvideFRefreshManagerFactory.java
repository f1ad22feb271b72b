/*
 * Assembles an FRefreshManager for the album list from an AlbumListPresenter and an
 * AlbumListAdapter. Both are drawn from their providers and passed to
 * AlbumListModule.provideFRefreshManager(). Because providers are kept rather than values, both
 * dependencies are fetched only when get() runs. A null manager is rejected.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.AlbumListPresenter;
import com.example.feng.mybabyonline.support.adapter.AlbumListAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlbumListModule_ProvideFRefreshManagerFactory implements Factory<FRefreshManager> {
  private final AlbumListModule module;

  /**
   * Consulted once per get() call for the presenter handed to the module.
   */
  private final Provider<AlbumListPresenter> presenterProvider;

  private final Provider<AlbumListAdapter> adapterProvider;

  /**
   * Validates the three arguments in order. The first null one aborts with AssertionError before
   * later fields are set.
   */
  public AlbumListModule_ProvideFRefreshManagerFactory(
      AlbumListModule module,
      Provider<AlbumListPresenter> presenterProvider,
      Provider<AlbumListAdapter> adapterProvider) {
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
    // Left-to-right argument evaluation fetches the presenter before the adapter. A null manager
    // from the module throws NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideFRefreshManager(presenterProvider.get(), adapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator requiring the same three non-null arguments.
   */
  public static Factory<FRefreshManager> create(
      AlbumListModule module,
      Provider<AlbumListPresenter> presenterProvider,
      Provider<AlbumListAdapter> adapterProvider) {
    return new AlbumListModule_ProvideFRefreshManagerFactory(
        module, presenterProvider, adapterProvider);
  }
}
