package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.MessageShowAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module for an adapter. No instance is held between calls.
 */
public final class MessageShowModule_ProvideMessageShowAdapterFactory implements Factory<MessageShowAdapter> {
  private final MessageShowModule module;

  public MessageShowModule_ProvideMessageShowAdapterFactory(MessageShowModule module) {
    // A null module throws AssertionError at construction, not on first get().
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public MessageShowAdapter get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMessageShowAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageShowAdapter> create(MessageShowModule module) {
    return new MessageShowModule_ProvideMessageShowAdapterFactory(module);
  }
}
