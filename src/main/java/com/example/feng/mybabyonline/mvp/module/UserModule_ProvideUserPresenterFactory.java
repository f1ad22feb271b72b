package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.UserPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module for a presenter. No instance is held between calls.
 */
public final class UserModule_ProvideUserPresenterFactory implements Factory<UserPresenter> {
  private final UserModule module;

  public UserModule_ProvideUserPresenterFactory(UserModule module) {
    // A null module throws AssertionError at construction, not on first get().
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public UserPresenter get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideUserPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserPresenter> create(UserModule module) {
    return new UserModule_ProvideUserPresenterFactory(module);
  }
}
