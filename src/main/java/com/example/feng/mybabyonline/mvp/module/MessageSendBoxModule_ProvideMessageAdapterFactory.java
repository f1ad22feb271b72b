package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.MessageAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module for an adapter. No instance is held between calls.
 */
public final class MessageSendBoxModule_ProvideMessageAdapterFactory implements Factory<MessageAdapter> {
  private final MessageSendBoxModule module;

  public MessageSendBoxModule_ProvideMessageAdapterFactory(MessageSendBoxModule module) {
    // A null module throws AssertionError at construction, not on first get().
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public MessageAdapter get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMessageAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageAdapter> create(MessageSendBoxModule module) {
    return new MessageSendBoxModule_ProvideMessageAdapterFactory(module);
  }
}
