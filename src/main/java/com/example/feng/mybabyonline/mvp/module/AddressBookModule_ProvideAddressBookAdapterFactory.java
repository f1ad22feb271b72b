/*
 * Provides AddressBookAdapter instances through Dagger's Factory by calling
 * AddressBookModule.provideAddressBookAdapter() on demand and rejecting null.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.AddressBookAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddressBookModule_ProvideAddressBookAdapterFactory implements Factory<AddressBookAdapter> {
  private final AddressBookModule module;

  /**
   * An explicit throw, so a null module is refused even with JVM assertions switched off.
   */
  public AddressBookModule_ProvideAddressBookAdapterFactory(AddressBookModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public AddressBookAdapter get() {
    return Preconditions.checkNotNull(
        module.provideAddressBookAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creator that hides the concrete type behind Factory.
   */
  public static Factory<AddressBookAdapter> create(AddressBookModule module) {
    return new AddressBookModule_ProvideAddressBookAdapterFactory(module);
  }
}
