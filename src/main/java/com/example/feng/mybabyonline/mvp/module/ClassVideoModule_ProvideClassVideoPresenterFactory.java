/*
 * Dagger factory that wraps ClassVideoModule's presenter method, checking the module once at
 * construction and the result on every get().
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.ClassVideoPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the class video presenter made by the module.
 */
public final class ClassVideoModule_ProvideClassVideoPresenterFactory implements Factory<ClassVideoPresenter> {
  private final ClassVideoModule module;

  public ClassVideoModule_ProvideClassVideoPresenterFactory(ClassVideoModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ClassVideoPresenter get() {
    // The module is called on every get() and this factory keeps no instance; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideClassVideoPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClassVideoPresenter> create(ClassVideoModule module) {
    return new ClassVideoModule_ProvideClassVideoPresenterFactory(module);
  }
}
