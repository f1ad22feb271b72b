package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.SettingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() delegates to the module for a presenter and stores nothing between calls.
 */
public final class SettingModule_ProvideSettingPresenterFactory implements Factory<SettingPresenter> {
  private final SettingModule module;

  public SettingModule_ProvideSettingPresenterFactory(SettingModule module) {
    // A null module throws AssertionError here, before any get() can run.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public SettingPresenter get() {
    // A null presenter throws NullPointerException rather than being returned.
    return Preconditions.checkNotNull(
        module.provideSettingPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingPresenter> create(SettingModule module) {
    return new SettingModule_ProvideSettingPresenterFactory(module);
  }
}
