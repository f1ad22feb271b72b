/*
 * Produces AlbumListPresenter objects on demand through
 * AlbumListModule.provideAlbumListPresenter(), with null results rejected.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.AlbumListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumListModule_ProvideAlbumListPresenterFactory implements Factory<AlbumListPresenter> {
  private final AlbumListModule module;

  /**
   * Construction fails with AssertionError on a null module, so the field is never null
   * afterwards.
   */
  public AlbumListModule_ProvideAlbumListPresenterFactory(AlbumListModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public AlbumListPresenter get() {
    return Preconditions.checkNotNull(
        module.provideAlbumListPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator exposing only the Factory interface.
   */
  public static Factory<AlbumListPresenter> create(AlbumListModule module) {
    return new AlbumListModule_ProvideAlbumListPresenterFactory(module);
  }
}
