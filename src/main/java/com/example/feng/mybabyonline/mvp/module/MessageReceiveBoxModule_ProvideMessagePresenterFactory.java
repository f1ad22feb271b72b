/*
 * Supplies a MessageContract.Presenter by calling MessageReceiveBoxModule.provideMessagePresenter
 * on every get(). The result is typed by the contract interface, and nothing is cached between
 * calls, so repeated calls return whatever the module gives each time.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.contract.MessageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageReceiveBoxModule_ProvideMessagePresenterFactory implements Factory<MessageContract.Presenter> {
  private final MessageReceiveBoxModule module;

  public MessageReceiveBoxModule_ProvideMessagePresenterFactory(MessageReceiveBoxModule module) {
    // A null module fails at construction with AssertionError rather than inside get().
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public MessageContract.Presenter get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMessagePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageContract.Presenter> create(MessageReceiveBoxModule module) {
    return new MessageReceiveBoxModule_ProvideMessagePresenterFactory(module);
  }
}
