/*
 * Dagger factory that wraps ClassNewsModule's presenter method, checking the module once at
 * construction and the result on every get().
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.ClassNewsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the class news presenter made by the module.
 */
public final class ClassNewsModule_ProvideClassNewsPresenterFactory implements Factory<ClassNewsPresenter> {
  private final ClassNewsModule module;

  public ClassNewsModule_ProvideClassNewsPresenterFactory(ClassNewsModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ClassNewsPresenter get() {
    // The module is called on every get() and this factory keeps no instance; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideClassNewsPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClassNewsPresenter> create(ClassNewsModule module) {
    return new ClassNewsModule_ProvideClassNewsPresenterFactory(module);
  }
}
