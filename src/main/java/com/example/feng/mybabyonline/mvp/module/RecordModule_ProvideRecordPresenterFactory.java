/*
 * Supplies a RecordPresenter by calling RecordModule.provideRecordPresenter on the stored module
 * each time get() runs. No instance is kept between calls.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.RecordPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecordModule_ProvideRecordPresenterFactory implements Factory<RecordPresenter> {
  private final RecordModule module;

  public RecordModule_ProvideRecordPresenterFactory(RecordModule module) {
    // A null module is rejected at construction with AssertionError, so get() can call it
    // unchecked.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public RecordPresenter get() {
    // A null module result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRecordPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordPresenter> create(RecordModule module) {
    return new RecordModule_ProvideRecordPresenterFactory(module);
  }
}
