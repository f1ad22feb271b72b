/*
 * Hands out AlbumPresenter objects from AlbumModule.provideAlbumPresenter(), one module call per
 * get(), with null rejected.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.AlbumPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumModule_ProvideAlbumPresenterFactory implements Factory<AlbumPresenter> {
  private final AlbumModule module;

  /**
   * A null module is refused here with AssertionError, keeping get() free of checks.
   */
  public AlbumModule_ProvideAlbumPresenterFactory(AlbumModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public AlbumPresenter get() {
    return Preconditions.checkNotNull(
        module.provideAlbumPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlbumPresenter> create(AlbumModule module) {
    return new AlbumModule_ProvideAlbumPresenterFactory(module);
  }
}
