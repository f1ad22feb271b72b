/*
 * Supplies ClassListPresenter instances by delegating every get() to
 * ClassListModule.provideClassListPresenter on the module held since construction. Nothing is
 * cached, so each call yields whatever the module returns at that moment.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.ClassListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClassListModule_ProvideClassListPresenterFactory implements Factory<ClassListPresenter> {
  private final ClassListModule module;

  public ClassListModule_ProvideClassListPresenterFactory(ClassListModule module) {
    // A null module fails here with AssertionError rather than later inside get().
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ClassListPresenter get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideClassListPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClassListPresenter> create(ClassListModule module) {
    return new ClassListModule_ProvideClassListPresenterFactory(module);
  }
}
