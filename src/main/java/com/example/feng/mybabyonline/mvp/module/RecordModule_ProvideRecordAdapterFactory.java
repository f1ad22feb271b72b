/*
 * Supplies a RecordAdapter by calling RecordModule.provideRecordAdapter on every get(), so
 * repeated calls return whatever the module gives each time.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.RecordAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecordModule_ProvideRecordAdapterFactory implements Factory<RecordAdapter> {
  private final RecordModule module;

  public RecordModule_ProvideRecordAdapterFactory(RecordModule module) {
    // A null module fails at construction with AssertionError.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public RecordAdapter get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRecordAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordAdapter> create(RecordModule module) {
    return new RecordModule_ProvideRecordAdapterFactory(module);
  }
}
