/*
 * Supplies MessageSendPresenter instances by calling MessageSendModule.provideMessageSendPresenter
 * on the stored module for every get(). No result is cached, so repeated calls return whatever the
 * module yields at that time.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.MessageSendPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageSendModule_ProvideMessageSendPresenterFactory implements Factory<MessageSendPresenter> {
  private final MessageSendModule module;

  public MessageSendModule_ProvideMessageSendPresenterFactory(MessageSendModule module) {
    // A null module fails at construction with AssertionError, before any get() call can reach it.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public MessageSendPresenter get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMessageSendPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageSendPresenter> create(MessageSendModule module) {
    return new MessageSendModule_ProvideMessageSendPresenterFactory(module);
  }
}
