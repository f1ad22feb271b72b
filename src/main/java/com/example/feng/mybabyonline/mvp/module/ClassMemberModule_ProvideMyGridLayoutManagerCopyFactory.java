/*
 * Dagger factory that wraps ClassMemberModule's grid layout manager method, checking the module
 * once at construction and the result on every get().
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.frecyclerviewlibrary.manager.MyGridLayoutManagerCopy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the member grid layout manager made by the module.
 */
public final class ClassMemberModule_ProvideMyGridLayoutManagerCopyFactory implements Factory<MyGridLayoutManagerCopy> {
  private final ClassMemberModule module;

  public ClassMemberModule_ProvideMyGridLayoutManagerCopyFactory(ClassMemberModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public MyGridLayoutManagerCopy get() {
    // Each call asks the module again and keeps nothing, so the fragment's activity is read at
    // that moment; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideMyGridLayoutManagerCopy(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyGridLayoutManagerCopy> create(ClassMemberModule module) {
    return new ClassMemberModule_ProvideMyGridLayoutManagerCopyFactory(module);
  }
}
