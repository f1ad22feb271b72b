package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.ShowAlbumPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module for a presenter. Nothing is kept between calls.
 */
public final class ShowAlbumModule_ProvideShowAlbumPresenterFactory implements Factory<ShowAlbumPresenter> {
  private final ShowAlbumModule module;

  public ShowAlbumModule_ProvideShowAlbumPresenterFactory(ShowAlbumModule module) {
    // A null module fails at construction with AssertionError, not on first use.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ShowAlbumPresenter get() {
    // A null presenter from the module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideShowAlbumPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShowAlbumPresenter> create(ShowAlbumModule module) {
    return new ShowAlbumModule_ProvideShowAlbumPresenterFactory(module);
  }
}
