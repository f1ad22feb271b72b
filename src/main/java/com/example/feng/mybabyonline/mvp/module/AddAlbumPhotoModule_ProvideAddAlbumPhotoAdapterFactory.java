/*
 * Hands out AddAlbumPhotoAdapter objects as a Dagger Factory. It delegates each request to
 * AddAlbumPhotoModule.provideAddAlbumPhotoAdapter() and rejects null.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.AddAlbumPhotoAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddAlbumPhotoModule_ProvideAddAlbumPhotoAdapterFactory implements Factory<AddAlbumPhotoAdapter> {
  private final AddAlbumPhotoModule module;

  /**
   * This is an explicit throw, not an assert statement, so it fires even when JVM assertions are
   * disabled.
   */
  public AddAlbumPhotoModule_ProvideAddAlbumPhotoAdapterFactory(AddAlbumPhotoModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public AddAlbumPhotoAdapter get() {
    return Preconditions.checkNotNull(
        module.provideAddAlbumPhotoAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the factory typed as Factory so callers never name the concrete class.
   */
  public static Factory<AddAlbumPhotoAdapter> create(AddAlbumPhotoModule module) {
    return new AddAlbumPhotoModule_ProvideAddAlbumPhotoAdapterFactory(module);
  }
}
