package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.UpdateBabyPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module for a presenter. No instance is held between calls.
 */
public final class UpdateBabyModule_ProvideUpdateBabyPresenterFactory implements Factory<UpdateBabyPresenter> {
  private final UpdateBabyModule module;

  public UpdateBabyModule_ProvideUpdateBabyPresenterFactory(UpdateBabyModule module) {
    // A null module throws AssertionError at construction, not on first get().
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public UpdateBabyPresenter get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideUpdateBabyPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateBabyPresenter> create(UpdateBabyModule module) {
    return new UpdateBabyModule_ProvideUpdateBabyPresenterFactory(module);
  }
}
