/*
 * Supplies AlbumListAdapter objects by delegating each get() to
 * AlbumListModule.provideAlbumListAdapter() and refusing a null result.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.AlbumListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumListModule_ProvideAlbumListAdapterFactory implements Factory<AlbumListAdapter> {
  private final AlbumListModule module;

  /**
   * A null module raises AssertionError here, even when JVM assertions are disabled.
   */
  public AlbumListModule_ProvideAlbumListAdapterFactory(AlbumListModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public AlbumListAdapter get() {
    return Preconditions.checkNotNull(
        module.provideAlbumListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns this factory as the plain Factory type.
   */
  public static Factory<AlbumListAdapter> create(AlbumListModule module) {
    return new AlbumListModule_ProvideAlbumListAdapterFactory(module);
  }
}
