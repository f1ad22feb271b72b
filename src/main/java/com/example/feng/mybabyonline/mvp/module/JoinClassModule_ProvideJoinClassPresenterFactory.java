/*
 * Supplies JoinClassPresenter instances by calling JoinClassModule.provideJoinClassPresenter on
 * the stored module each time get() runs. No instance is held between calls, so the module decides
 * whether results repeat.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.JoinClassPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JoinClassModule_ProvideJoinClassPresenterFactory implements Factory<JoinClassPresenter> {
  private final JoinClassModule module;

  public JoinClassModule_ProvideJoinClassPresenterFactory(JoinClassModule module) {
    // A null module is rejected at construction with AssertionError, so get() can call it
    // unchecked.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public JoinClassPresenter get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideJoinClassPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JoinClassPresenter> create(JoinClassModule module) {
    return new JoinClassModule_ProvideJoinClassPresenterFactory(module);
  }
}
