/*
 * Supplies AddressBookActivity with a presenter, an adapter and an FRefreshManager built from one
 * AddressBookModule. The Builder holds the module until build() checks it. initialize() then
 * creates caching providers for the presenter and adapter, feeds both into the refresh manager's
 * factory, and passes all three to the members injector. Because every provider caches, the
 * refresh manager and the activity share the very same presenter and adapter objects.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.AddressBookModule;
import com.example.feng.mybabyonline.mvp.module.AddressBookModule_ProvideAddressBookAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.AddressBookModule_ProvideAddressBookPresenterFactory;
import com.example.feng.mybabyonline.mvp.module.AddressBookModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.presenter.AddressBookPresenter;
import com.example.feng.mybabyonline.support.adapter.AddressBookAdapter;
import com.example.feng.mybabyonline.ui.user.AddressBookActivity;
import com.example.feng.mybabyonline.ui.user.AddressBookActivity_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAddressBookComponent implements AddressBookComponent {
  private Provider<AddressBookPresenter> provideAddressBookPresenterProvider;

  private Provider<AddressBookAdapter> provideAddressBookAdapterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private MembersInjector<AddressBookActivity> addressBookActivityMembersInjector;

  private DaggerAddressBookComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Wrapping in DoubleCheck defers creation to the first get() and reuses that result
    // afterwards.
    this.provideAddressBookPresenterProvider =
        DoubleCheck.provider(
            AddressBookModule_ProvideAddressBookPresenterFactory.create(
                builder.addressBookModule));
    this.provideAddressBookAdapterProvider =
        DoubleCheck.provider(
            AddressBookModule_ProvideAddressBookAdapterFactory.create(
                builder.addressBookModule));
    // This depends on the two providers assigned just above. Moving it before them would pass null
    // providers into the factory.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            AddressBookModule_ProvideFRefreshManagerFactory.create(
                builder.addressBookModule,
                provideAddressBookPresenterProvider,
                provideAddressBookAdapterProvider));
    this.addressBookActivityMembersInjector =
        AddressBookActivity_MembersInjector.create(
            provideAddressBookPresenterProvider,
            provideAddressBookAdapterProvider,
            provideFRefreshManagerProvider);
  }

  @Override
  public void inject(AddressBookActivity activity) {
    // This fills the activity's injected fields from the cached providers. Calling it again, or on
    // another activity, reuses the same objects.
    addressBookActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AddressBookModule addressBookModule;

    private Builder() {}

    public AddressBookComponent build() {
      if (addressBookModule == null) {
        // This is thrown when build() runs before addressBookModule(...), and the message names
        // the missing module class.
        throw new IllegalStateException(AddressBookModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddressBookComponent(this);
    }

    public Builder addressBookModule(AddressBookModule addressBookModule) {
      // Passing null fails here with NullPointerException, before build() is reached.
      this.addressBookModule = Preconditions.checkNotNull(addressBookModule);
      return this;
    }
  }
}
