/*
 * Supplies AddBabyPresenter objects for injection by forwarding every get() to
 * AddBabyModule.provideAddBabyPresenter() and rejecting null.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.AddBabyPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddBabyModule_ProvideAddBabyPresenterFactory implements Factory<AddBabyPresenter> {
  private final AddBabyModule module;

  /**
   * A missing module is caught here with AssertionError rather than later inside get().
   */
  public AddBabyModule_ProvideAddBabyPresenterFactory(AddBabyModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public AddBabyPresenter get() {
    return Preconditions.checkNotNull(
        module.provideAddBabyPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory method returning the Factory interface.
   */
  public static Factory<AddBabyPresenter> create(AddBabyModule module) {
    return new AddBabyModule_ProvideAddBabyPresenterFactory(module);
  }
}
