/*
 * Dagger factory that wraps ClassVideoModule's adapter method, checking the module once at
 * construction and the result on every get().
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.ClassVideoAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the class video adapter made by the module.
 */
public final class ClassVideoModule_ProvideClassVideoAdapterFactory implements Factory<ClassVideoAdapter> {
  private final ClassVideoModule module;

  public ClassVideoModule_ProvideClassVideoAdapterFactory(ClassVideoModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ClassVideoAdapter get() {
    // The module is called on every get() and this factory keeps no instance; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideClassVideoAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClassVideoAdapter> create(ClassVideoModule module) {
    return new ClassVideoModule_ProvideClassVideoAdapterFactory(module);
  }
}
