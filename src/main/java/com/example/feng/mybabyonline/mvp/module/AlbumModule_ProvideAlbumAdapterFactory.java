/*
 * Supplies AlbumAdapter objects by forwarding every get() to AlbumModule.provideAlbumAdapter() and
 * refusing null.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.AlbumAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumModule_ProvideAlbumAdapterFactory implements Factory<AlbumAdapter> {
  private final AlbumModule module;

  /**
   * Throws AssertionError on a null module regardless of JVM assertion settings.
   */
  public AlbumModule_ProvideAlbumAdapterFactory(AlbumModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public AlbumAdapter get() {
    return Preconditions.checkNotNull(
        module.provideAlbumAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlbumAdapter> create(AlbumModule module) {
    return new AlbumModule_ProvideAlbumAdapterFactory(module);
  }
}
