/*
 * Gives Dagger's generated code a LoginPresenter through the Factory interface by calling the
 * module fixed at construction.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.LoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() delegates to the module for a presenter and stores nothing between calls.
 */
public final class LoginModule_ProvideLoginPresenterFactory implements Factory<LoginPresenter> {
  private final LoginModule module;

  public LoginModule_ProvideLoginPresenterFactory(LoginModule module) {
    // A null module fails immediately with AssertionError instead of on the first get().
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public LoginPresenter get() {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideLoginPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginPresenter> create(LoginModule module) {
    return new LoginModule_ProvideLoginPresenterFactory(module);
  }
}
