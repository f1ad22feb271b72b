/*
 * Supplies AddAlbumPresenter objects through Dagger's Factory interface by forwarding each get()
 * to the held AddAlbumModule's provideAddAlbumPresenter() and refusing a null result.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.AddAlbumPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddAlbumModule_ProvideAddAlbumPresenterFactory implements Factory<AddAlbumPresenter> {
  private final AddAlbumModule module;

  /**
   * A null module fails here with AssertionError, so get() never needs its own guard.
   */
  public AddAlbumModule_ProvideAddAlbumPresenterFactory(AddAlbumModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public AddAlbumPresenter get() {
    return Preconditions.checkNotNull(
        module.provideAddAlbumPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that exposes only the Factory interface.
   */
  public static Factory<AddAlbumPresenter> create(AddAlbumModule module) {
    return new AddAlbumModule_ProvideAddAlbumPresenterFactory(module);
  }
}
