/*
 * Supplies MessageShowPresenter instances by delegating every get() to
 * MessageShowModule.provideMessageShowPresenter on the module held since construction. Nothing is
 * stored between calls, so each call returns whatever the module produces then.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.MessageShowPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageShowModule_ProvideMessageShowPresenterFactory implements Factory<MessageShowPresenter> {
  private final MessageShowModule module;

  public MessageShowModule_ProvideMessageShowPresenterFactory(MessageShowModule module) {
    // A null module fails at construction with AssertionError rather than later inside get().
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public MessageShowPresenter get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMessageShowPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageShowPresenter> create(MessageShowModule module) {
    return new MessageShowModule_ProvideMessageShowPresenterFactory(module);
  }
}
