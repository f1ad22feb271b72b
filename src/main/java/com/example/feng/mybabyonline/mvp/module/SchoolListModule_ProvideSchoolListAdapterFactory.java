package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.SchoolListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module for an adapter. No instance is held between calls.
 */
public final class SchoolListModule_ProvideSchoolListAdapterFactory implements Factory<SchoolListAdapter> {
  private final SchoolListModule module;

  public SchoolListModule_ProvideSchoolListAdapterFactory(SchoolListModule module) {
    // A null module throws AssertionError at construction, not on first get().
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public SchoolListAdapter get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSchoolListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SchoolListAdapter> create(SchoolListModule module) {
    return new SchoolListModule_ProvideSchoolListAdapterFactory(module);
  }
}
