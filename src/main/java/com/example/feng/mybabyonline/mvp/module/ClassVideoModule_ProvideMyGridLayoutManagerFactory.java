/*
 * Adapts a ClassVideoModule to Dagger's Factory interface so generated code can obtain a
 * MyGridLayoutManager. The module is bound once at construction, and every get() asks it again.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the camera grid layout manager made by the module.
 */
public final class ClassVideoModule_ProvideMyGridLayoutManagerFactory implements Factory<MyGridLayoutManager> {
  private final ClassVideoModule module;

  public ClassVideoModule_ProvideMyGridLayoutManagerFactory(ClassVideoModule module) {
    // A null module fails here, at construction, rather than on the first get().
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public MyGridLayoutManager get() {
    return Preconditions.checkNotNull(
        module.provideMyGridLayoutManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyGridLayoutManager> create(ClassVideoModule module) {
    return new ClassVideoModule_ProvideMyGridLayoutManagerFactory(module);
  }
}
