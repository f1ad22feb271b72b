/*
 * Dagger factory that wraps ClassMemberModule's adapter method, checking the module once at
 * construction and the result on every get().
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.ClassMemberAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the class member adapter made by the module.
 */
public final class ClassMemberModule_ProvideClassMemberAdapterFactory implements Factory<ClassMemberAdapter> {
  private final ClassMemberModule module;

  public ClassMemberModule_ProvideClassMemberAdapterFactory(ClassMemberModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ClassMemberAdapter get() {
    // The module is called on every get() and this factory keeps no instance, so any @Singleton
    // reuse happens outside it; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideClassMemberAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClassMemberAdapter> create(ClassMemberModule module) {
    return new ClassMemberModule_ProvideClassMemberAdapterFactory(module);
  }
}
