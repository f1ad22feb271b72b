/*
 * Produces AddAlbumPhotoPresenter instances on demand from
 * AddAlbumPhotoModule.provideAddAlbumPresenter's sibling method provideAddAlbumPhotoPresenter(),
 * refusing null.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.AddAlbumPhotoPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddAlbumPhotoModule_ProvideAddAlbumPhotoPresenterFactory implements Factory<AddAlbumPhotoPresenter> {
  private final AddAlbumPhotoModule module;

  /**
   * Construction stops with AssertionError when no module is given, so the stored field is never
   * null.
   */
  public AddAlbumPhotoModule_ProvideAddAlbumPhotoPresenterFactory(AddAlbumPhotoModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public AddAlbumPhotoPresenter get() {
    return Preconditions.checkNotNull(
        module.provideAddAlbumPhotoPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Convenience creator that returns the interface type.
   */
  public static Factory<AddAlbumPhotoPresenter> create(AddAlbumPhotoModule module) {
    return new AddAlbumPhotoModule_ProvideAddAlbumPhotoPresenterFactory(module);
  }
}
