/*
 * Returns the module's presenter from each get(), calling provideSendClassNewsPresenter every
 * time. Any single-instance behaviour must come from code that wraps this factory.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.SendClassNewsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the send class news presenter made by the module.
 */
public final class SendClassNewsModule_ProvideSendClassNewsPresenterFactory implements Factory<SendClassNewsPresenter> {
  private final SendClassNewsModule module;

  public SendClassNewsModule_ProvideSendClassNewsPresenterFactory(SendClassNewsModule module) {
    // A null module throws AssertionError at once, so get() never runs with a missing module.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public SendClassNewsPresenter get() {
    // A null presenter becomes a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        module.provideSendClassNewsPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SendClassNewsPresenter> create(SendClassNewsModule module) {
    return new SendClassNewsModule_ProvideSendClassNewsPresenterFactory(module);
  }
}
