/*
 * Dagger Factory over SignModule. The constructor rejects a null module with AssertionError, and
 * every get() calls provideSignPresenter afresh.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.SignPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() delegates to the module for a presenter and stores nothing between calls.
 */
public final class SignModule_ProvideSignPresenterFactory implements Factory<SignPresenter> {
  private final SignModule module;

  public SignModule_ProvideSignPresenterFactory(SignModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public SignPresenter get() {
    // A null presenter is turned into a NullPointerException with this message rather than being
    // injected.
    return Preconditions.checkNotNull(
        module.provideSignPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, including its null check.
   */
  public static Factory<SignPresenter> create(SignModule module) {
    return new SignModule_ProvideSignPresenterFactory(module);
  }
}
