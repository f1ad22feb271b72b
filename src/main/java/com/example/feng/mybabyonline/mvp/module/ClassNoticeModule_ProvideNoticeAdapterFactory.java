/*
 * Dagger factory that wraps ClassNoticeModule's adapter method, checking the module once at
 * construction and the result on every get().
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.NoticeAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the notice adapter made by the module.
 */
public final class ClassNoticeModule_ProvideNoticeAdapterFactory implements Factory<NoticeAdapter> {
  private final ClassNoticeModule module;

  public ClassNoticeModule_ProvideNoticeAdapterFactory(ClassNoticeModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public NoticeAdapter get() {
    // The module is called on every get() and this factory keeps no instance; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideNoticeAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NoticeAdapter> create(ClassNoticeModule module) {
    return new ClassNoticeModule_ProvideNoticeAdapterFactory(module);
  }
}
