package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.SendRecordPresenter;
import com.example.feng.mybabyonline.support.adapter.SendRecordAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an FRefreshManager from the module plus a presenter and an adapter taken from their
 * providers.
 */
public final class SendRecordModule_ProvideFRefreshManagerFactory implements Factory<FRefreshManager> {
  private final SendRecordModule module;

  private final Provider<SendRecordPresenter> presenterProvider;

  private final Provider<SendRecordAdapter> adapterProvider;

  public SendRecordModule_ProvideFRefreshManagerFactory(
      SendRecordModule module,
      Provider<SendRecordPresenter> presenterProvider,
      Provider<SendRecordAdapter> adapterProvider) {
    // Each dependency is checked in turn. The first null one throws AssertionError, so no factory
    // exists with a missing part.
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
    // Both providers are queried on every call, presenter before adapter. Whether that yields new
    // instances depends on those providers. A null manager throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideFRefreshManager(presenterProvider.get(), adapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FRefreshManager> create(
      SendRecordModule module,
      Provider<SendRecordPresenter> presenterProvider,
      Provider<SendRecordAdapter> adapterProvider) {
    return new SendRecordModule_ProvideFRefreshManagerFactory(
        module, presenterProvider, adapterProvider);
  }
}
