package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.UserAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module for an adapter. No instance is held between calls.
 */
public final class UserModule_ProvideUserAdapterFactory implements Factory<UserAdapter> {
  private final UserModule module;

  public UserModule_ProvideUserAdapterFactory(UserModule module) {
    // A null module throws AssertionError at construction, not on first get().
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public UserAdapter get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideUserAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserAdapter> create(UserModule module) {
    return new UserModule_ProvideUserAdapterFactory(module);
  }
}
