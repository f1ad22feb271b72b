package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.SendRecordPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module for a presenter. Nothing is kept between calls.
 */
public final class SendRecordModule_ProvideSendRecordPresenterFactory implements Factory<SendRecordPresenter> {
  private final SendRecordModule module;

  public SendRecordModule_ProvideSendRecordPresenterFactory(SendRecordModule module) {
    // A null module fails at construction with AssertionError, not on first use.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public SendRecordPresenter get() {
    // A null presenter from the module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideSendRecordPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SendRecordPresenter> create(SendRecordModule module) {
    return new SendRecordModule_ProvideSendRecordPresenterFactory(module);
  }
}
