/*
 * Produces the picked-image grid manager on request. It pulls a presenter and an adapter from
 * their providers and passes both to the module. Nothing is stored beyond the three inputs, so any
 * reuse of one manager has to come from whatever wraps this factory.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.SendClassNewsPresenter;
import com.example.feng.mybabyonline.support.adapter.SendClassNewsAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the picked-image grid manager from the module and the presenter and adapter providers.
 */
public final class SendClassNewsModule_ProvideFRefreshManagerFactory implements Factory<FRefreshManager> {
  private final SendClassNewsModule module;

  private final Provider<SendClassNewsPresenter> presenterProvider;

  private final Provider<SendClassNewsAdapter> adapterProvider;

  public SendClassNewsModule_ProvideFRefreshManagerFactory(
      SendClassNewsModule module,
      Provider<SendClassNewsPresenter> presenterProvider,
      Provider<SendClassNewsAdapter> adapterProvider) {
    // Inputs are checked in declared order and the first null throws AssertionError, so a
    // half-built factory never exists.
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
    // Java evaluates arguments left to right, so the presenter provider is asked before the
    // adapter provider on every call. A null manager throws NullPointerException with the given
    // message.
    return Preconditions.checkNotNull(
        module.provideFRefreshManager(presenterProvider.get(), adapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FRefreshManager> create(
      SendClassNewsModule module,
      Provider<SendClassNewsPresenter> presenterProvider,
      Provider<SendClassNewsAdapter> adapterProvider) {
    return new SendClassNewsModule_ProvideFRefreshManagerFactory(
        module, presenterProvider, adapterProvider);
  }
}
