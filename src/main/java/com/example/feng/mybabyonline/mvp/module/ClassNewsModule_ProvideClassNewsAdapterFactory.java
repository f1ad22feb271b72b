/*
 * Dagger factory that wraps ClassNewsModule's adapter method, checking the module once at
 * construction and the result on every get().
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.ClassNewsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the class news adapter made by the module.
 */
public final class ClassNewsModule_ProvideClassNewsAdapterFactory implements Factory<ClassNewsAdapter> {
  private final ClassNewsModule module;

  public ClassNewsModule_ProvideClassNewsAdapterFactory(ClassNewsModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ClassNewsAdapter get() {
    // The module is called on every get() and this factory keeps no instance; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideClassNewsAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClassNewsAdapter> create(ClassNewsModule module) {
    return new ClassNewsModule_ProvideClassNewsAdapterFactory(module);
  }
}
