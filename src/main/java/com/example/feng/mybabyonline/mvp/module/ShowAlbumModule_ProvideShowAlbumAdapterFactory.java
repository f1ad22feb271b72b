package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.ShowAlbumAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() delegates to the module's adapter method. Nothing is cached here.
 */
public final class ShowAlbumModule_ProvideShowAlbumAdapterFactory implements Factory<ShowAlbumAdapter> {
  private final ShowAlbumModule module;

  public ShowAlbumModule_ProvideShowAlbumAdapterFactory(ShowAlbumModule module) {
    // A null module fails at construction with AssertionError, not on first use.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ShowAlbumAdapter get() {
    // A null adapter from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideShowAlbumAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShowAlbumAdapter> create(ShowAlbumModule module) {
    return new ShowAlbumModule_ProvideShowAlbumAdapterFactory(module);
  }
}
