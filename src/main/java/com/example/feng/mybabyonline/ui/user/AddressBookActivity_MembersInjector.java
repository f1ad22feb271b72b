/*
 * Fills the three injected fields of AddressBookActivity from providers given at construction. The
 * constructor, which create also uses, stores each provider and throws AssertionError for a null
 * one, so a missing binding fails when the injector is built. injectMembers calls get once on each
 * provider per injection and assigns presenter, adapter and refresh manager in that order. The
 * static inject methods set a single field from a given provider and skip the null-target check.
 */
package com.example.feng.mybabyonline.ui.user;

import com.example.feng.mybabyonline.mvp.presenter.AddressBookPresenter;
import com.example.feng.mybabyonline.support.adapter.AddressBookAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressBookActivity_MembersInjector implements MembersInjector<AddressBookActivity> {
  private final Provider<AddressBookPresenter> presenterProvider;

  private final Provider<AddressBookAdapter> adapterProvider;

  private final Provider<FRefreshManager> fRefreshManagerProvider;

  public AddressBookActivity_MembersInjector(
      Provider<AddressBookPresenter> presenterProvider,
      Provider<AddressBookAdapter> adapterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    if (presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
    if (adapterProvider == null) {
      throw new AssertionError();
    }
    this.adapterProvider = adapterProvider;
    if (fRefreshManagerProvider == null) {
      throw new AssertionError();
    }
    this.fRefreshManagerProvider = fRefreshManagerProvider;
  }

  public static MembersInjector<AddressBookActivity> create(
      Provider<AddressBookPresenter> presenterProvider,
      Provider<AddressBookAdapter> adapterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    return new AddressBookActivity_MembersInjector(
        presenterProvider, adapterProvider, fRefreshManagerProvider);
  }

  @Override
  public void injectMembers(AddressBookActivity instance) {
    // A null target throws NullPointerException before any provider is asked, so no field is
    // partly set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws here, the fields after it stay unset on the activity.
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  public static void injectPresenter(
      AddressBookActivity instance, Provider<AddressBookPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAdapter(
      AddressBookActivity instance, Provider<AddressBookAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  /**
   * Sets only the refresh manager and leaves the presenter and adapter as they are.
   */
  public static void injectFRefreshManager(
      AddressBookActivity instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }
}
