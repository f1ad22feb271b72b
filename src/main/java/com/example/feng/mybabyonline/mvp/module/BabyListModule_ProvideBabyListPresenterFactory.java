/*
 * Produces BabyListPresenter objects on demand via BabyListModule.provideBabyListPresenter(),
 * rejecting any null result.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.BabyListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BabyListModule_ProvideBabyListPresenterFactory implements Factory<BabyListPresenter> {
  private final BabyListModule module;

  /**
   * Construction throws AssertionError for a null module, so the field is always set afterwards.
   */
  public BabyListModule_ProvideBabyListPresenterFactory(BabyListModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public BabyListPresenter get() {
    return Preconditions.checkNotNull(
        module.provideBabyListPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that exposes only the Factory type.
   */
  public static Factory<BabyListPresenter> create(BabyListModule module) {
    return new BabyListModule_ProvideBabyListPresenterFactory(module);
  }
}
