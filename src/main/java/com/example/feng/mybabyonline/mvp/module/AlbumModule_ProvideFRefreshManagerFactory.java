/*
 * Builds an FRefreshManager for the album screen by taking an AlbumPresenter and an AlbumAdapter
 * from their providers and passing both to AlbumModule.provideFRefreshManager(). Storing the
 * providers delays resolving both dependencies until get() is called. A null manager is rejected.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.AlbumPresenter;
import com.example.feng.mybabyonline.support.adapter.AlbumAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlbumModule_ProvideFRefreshManagerFactory implements Factory<FRefreshManager> {
  private final AlbumModule module;

  /**
   * Asked for a presenter once on every get(); what it returns depends on the provider.
   */
  private final Provider<AlbumPresenter> presenterProvider;

  private final Provider<AlbumAdapter> adapterProvider;

  /**
   * Checks each argument in turn; the first null aborts with AssertionError.
   */
  public AlbumModule_ProvideFRefreshManagerFactory(
      AlbumModule module,
      Provider<AlbumPresenter> presenterProvider,
      Provider<AlbumAdapter> adapterProvider) {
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
    // The presenter is requested before the adapter because Java evaluates arguments left to
    // right. A null manager throws NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideFRefreshManager(presenterProvider.get(), adapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator taking the same three required arguments.
   */
  public static Factory<FRefreshManager> create(
      AlbumModule module,
      Provider<AlbumPresenter> presenterProvider,
      Provider<AlbumAdapter> adapterProvider) {
    return new AlbumModule_ProvideFRefreshManagerFactory(
        module, presenterProvider, adapterProvider);
  }
}
