/*
 * Wraps the module's adapter method as a Dagger Factory. The constructor rejects a null module,
 * and each get() calls provideShowSchoolAlbumAdapter again, keeping nothing itself.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.ShowSchoolAlbumAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the school album photo adapter made by the module.
 */
public final class ShowSchoolAlbumModule_ProvideShowSchoolAlbumAdapterFactory implements Factory<ShowSchoolAlbumAdapter> {
  private final ShowSchoolAlbumModule module;

  public ShowSchoolAlbumModule_ProvideShowSchoolAlbumAdapterFactory(ShowSchoolAlbumModule module) {
    // A null module is rejected here with AssertionError, so get() never runs against one.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ShowSchoolAlbumAdapter get() {
    // A null adapter from the module becomes a NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(
        module.provideShowSchoolAlbumAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor, with the same null check.
   */
  public static Factory<ShowSchoolAlbumAdapter> create(ShowSchoolAlbumModule module) {
    return new ShowSchoolAlbumModule_ProvideShowSchoolAlbumAdapterFactory(module);
  }
}
