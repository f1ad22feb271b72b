/*
 * Hands AddressBookPresenter objects to the graph by forwarding each get() to
 * AddressBookModule.provideAddressBookPresenter(), with a null return refused.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.AddressBookPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddressBookModule_ProvideAddressBookPresenterFactory implements Factory<AddressBookPresenter> {
  private final AddressBookModule module;

  /**
   * Guarantees a non-null module field by throwing AssertionError when handed null.
   */
  public AddressBookModule_ProvideAddressBookPresenterFactory(AddressBookModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public AddressBookPresenter get() {
    return Preconditions.checkNotNull(
        module.provideAddressBookPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator returning the interface type.
   */
  public static Factory<AddressBookPresenter> create(AddressBookModule module) {
    return new AddressBookModule_ProvideAddressBookPresenterFactory(module);
  }
}
