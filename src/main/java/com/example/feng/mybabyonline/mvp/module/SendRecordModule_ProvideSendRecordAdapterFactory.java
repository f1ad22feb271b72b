package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.SendRecordAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() delegates to the module's adapter method. Nothing is cached here.
 */
public final class SendRecordModule_ProvideSendRecordAdapterFactory implements Factory<SendRecordAdapter> {
  private final SendRecordModule module;

  public SendRecordModule_ProvideSendRecordAdapterFactory(SendRecordModule module) {
    // A null module fails at construction with AssertionError, not on first use.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public SendRecordAdapter get() {
    // A null adapter from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSendRecordAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SendRecordAdapter> create(SendRecordModule module) {
    return new SendRecordModule_ProvideSendRecordAdapterFactory(module);
  }
}
