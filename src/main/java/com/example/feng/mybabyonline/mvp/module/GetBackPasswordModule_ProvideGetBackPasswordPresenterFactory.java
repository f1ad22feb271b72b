/*
 * Lets Dagger's generated code request a GetBackPasswordPresenter through the Factory interface,
 * forwarding each request to the module bound at construction.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.GetBackPasswordPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() delegates to the module for a presenter and stores nothing between calls.
 */
public final class GetBackPasswordModule_ProvideGetBackPasswordPresenterFactory implements Factory<GetBackPasswordPresenter> {
  private final GetBackPasswordModule module;

  public GetBackPasswordModule_ProvideGetBackPasswordPresenterFactory(GetBackPasswordModule module) {
    // Rejecting a null module here means get() never dereferences a missing module.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public GetBackPasswordPresenter get() {
    // A null presenter becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGetBackPasswordPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, including its null check.
   */
  public static Factory<GetBackPasswordPresenter> create(GetBackPasswordModule module) {
    return new GetBackPasswordModule_ProvideGetBackPasswordPresenterFactory(module);
  }
}
