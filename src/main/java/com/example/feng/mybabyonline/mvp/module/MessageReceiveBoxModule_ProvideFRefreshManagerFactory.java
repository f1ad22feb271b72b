/*
 * Builds an FRefreshManager by fetching a MessageContract.Presenter and a MessageAdapter from
 * their providers and passing both to MessageReceiveBoxModule.provideFRefreshManager. The
 * presenter is typed by the contract interface, so whatever implementation its provider returns is
 * passed through. Module and providers are fixed at construction, and every get() repeats the work
 * without caching.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.contract.MessageContract;
import com.example.feng.mybabyonline.support.adapter.MessageAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageReceiveBoxModule_ProvideFRefreshManagerFactory implements Factory<FRefreshManager> {
  private final MessageReceiveBoxModule module;

  private final Provider<MessageContract.Presenter> presenterProvider;

  private final Provider<MessageAdapter> adapterProvider;

  public MessageReceiveBoxModule_ProvideFRefreshManagerFactory(
      MessageReceiveBoxModule module,
      Provider<MessageContract.Presenter> presenterProvider,
      Provider<MessageAdapter> adapterProvider) {
    // Null arguments fail at construction with AssertionError, so get() needs no null checks of
    // its own.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
    if (adapterProvider == null) {
      throw new AssertionError();
    }
    this.adapterProvider = adapterProvider;
  }

  @Override
  public FRefreshManager get() {
    // The presenter provider runs before the adapter provider. A null module result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideFRefreshManager(presenterProvider.get(), adapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FRefreshManager> create(
      MessageReceiveBoxModule module,
      Provider<MessageContract.Presenter> presenterProvider,
      Provider<MessageAdapter> adapterProvider) {
    return new MessageReceiveBoxModule_ProvideFRefreshManagerFactory(
        module, presenterProvider, adapterProvider);
  }
}
