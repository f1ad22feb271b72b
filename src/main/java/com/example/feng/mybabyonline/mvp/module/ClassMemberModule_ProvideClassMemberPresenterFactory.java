/*
 * Dagger factory that wraps ClassMemberModule's presenter method, checking the module once at
 * construction and the result on every get().
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.ClassMemberPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the class member presenter made by the module.
 */
public final class ClassMemberModule_ProvideClassMemberPresenterFactory implements Factory<ClassMemberPresenter> {
  private final ClassMemberModule module;

  public ClassMemberModule_ProvideClassMemberPresenterFactory(ClassMemberModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ClassMemberPresenter get() {
    // The module is called on every get() and this factory keeps no instance, so any @Singleton
    // reuse happens outside it; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideClassMemberPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClassMemberPresenter> create(ClassMemberModule module) {
    return new ClassMemberModule_ProvideClassMemberPresenterFactory(module);
  }
}
