/*
 * Dagger factory that wraps ClassNoticeModule's presenter method, checking the module once at
 * construction and the result on every get().
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.ClassNoticePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the class notice presenter made by the module.
 */
public final class ClassNoticeModule_ProvideClassNoticePresenterFactory implements Factory<ClassNoticePresenter> {
  private final ClassNoticeModule module;

  public ClassNoticeModule_ProvideClassNoticePresenterFactory(ClassNoticeModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ClassNoticePresenter get() {
    // The module is called on every get() and this factory keeps no instance, so any @Singleton
    // reuse happens outside it; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideClassNoticePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClassNoticePresenter> create(ClassNoticeModule module) {
    return new ClassNoticeModule_ProvideClassNoticePresenterFactory(module);
  }
}
