/*
 * Supplies BabyListAdapter objects by delegating each get() to
 * BabyListModule.provideBabyListAdapter() and refusing a null result.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.BabyListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BabyListModule_ProvideBabyListAdapterFactory implements Factory<BabyListAdapter> {
  private final BabyListModule module;

  /**
   * An explicit throw, so a null module is rejected even with JVM assertions off.
   */
  public BabyListModule_ProvideBabyListAdapterFactory(BabyListModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public BabyListAdapter get() {
    return Preconditions.checkNotNull(
        module.provideBabyListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns this factory under the Factory interface.
   */
  public static Factory<BabyListAdapter> create(BabyListModule module) {
    return new BabyListModule_ProvideBabyListAdapterFactory(module);
  }
}
