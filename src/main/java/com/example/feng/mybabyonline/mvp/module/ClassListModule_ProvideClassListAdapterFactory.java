package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.ClassListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module for an adapter. No instance is held between calls.
 */
public final class ClassListModule_ProvideClassListAdapterFactory implements Factory<ClassListAdapter> {
  private final ClassListModule module;

  public ClassListModule_ProvideClassListAdapterFactory(ClassListModule module) {
    // A null module throws AssertionError at construction, not on first get().
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ClassListAdapter get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideClassListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClassListAdapter> create(ClassListModule module) {
    return new ClassListModule_ProvideClassListAdapterFactory(module);
  }
}
