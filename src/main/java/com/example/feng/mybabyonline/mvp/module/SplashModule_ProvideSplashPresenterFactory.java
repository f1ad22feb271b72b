/*
 * Dagger Factory over SplashModule. The constructor rejects a null module with AssertionError, and
 * each get() asks the module for a presenter again.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.SplashPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() delegates to the module for a presenter and stores nothing between calls.
 */
public final class SplashModule_ProvideSplashPresenterFactory implements Factory<SplashPresenter> {
  private final SplashModule module;

  public SplashModule_ProvideSplashPresenterFactory(SplashModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public SplashPresenter get() {
    // A null presenter from the module fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.provideSplashPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, including its null check.
   */
  public static Factory<SplashPresenter> create(SplashModule module) {
    return new SplashModule_ProvideSplashPresenterFactory(module);
  }
}
