/*
 * Asks the module for a picked-image adapter on every get() and caches nothing of its own. The
 * only state is the module given at construction, and create is a static shortcut for the
 * constructor.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.SendClassNewsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the picked-image adapter made by the module.
 */
public final class SendClassNewsModule_ProvideSendClassNewsAdapterFactory implements Factory<SendClassNewsAdapter> {
  private final SendClassNewsModule module;

  public SendClassNewsModule_ProvideSendClassNewsAdapterFactory(SendClassNewsModule module) {
    // A null module fails here with AssertionError, not later on first use.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public SendClassNewsAdapter get() {
    return Preconditions.checkNotNull(
        module.provideSendClassNewsAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SendClassNewsAdapter> create(SendClassNewsModule module) {
    return new SendClassNewsModule_ProvideSendClassNewsAdapterFactory(module);
  }
}
