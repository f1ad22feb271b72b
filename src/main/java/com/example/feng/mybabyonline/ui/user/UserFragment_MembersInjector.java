/*
 * Assigns UserFragment's three @Inject fields from Dagger providers. The constructor rejects any
 * null provider with an AssertionError. injectMembers rejects a null fragment and then calls get
 * once on each provider, so whether the fragment gets a new or a shared object depends on each
 * provider's scope. Each static inject method sets a single field and does not check the fragment
 * for null.
 */
package com.example.feng.mybabyonline.ui.user;

import com.example.feng.mybabyonline.mvp.presenter.UserPresenter;
import com.example.feng.mybabyonline.support.adapter.UserAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFragment_MembersInjector implements MembersInjector<UserFragment> {
  private final Provider<UserAdapter> adapterProvider;

  private final Provider<UserPresenter> presenterProvider;

  private final Provider<FRefreshManager> fRefreshManagerProvider;

  public UserFragment_MembersInjector(
      Provider<UserAdapter> adapterProvider,
      Provider<UserPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    if (adapterProvider == null) {
      throw new AssertionError();
    }
    this.adapterProvider = adapterProvider;
    if (presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
    if (fRefreshManagerProvider == null) {
      throw new AssertionError();
    }
    this.fRefreshManagerProvider = fRefreshManagerProvider;
  }

  /**
   * Same result as the constructor, including its null checks on the providers.
   */
  public static MembersInjector<UserFragment> create(
      Provider<UserAdapter> adapterProvider,
      Provider<UserPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    return new UserFragment_MembersInjector(
        adapterProvider, presenterProvider, fRefreshManagerProvider);
  }

  @Override
  public void injectMembers(UserFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These assignments need the fields to be package-private in UserFragment, which is why this
    // class sits in the same package.
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  public static void injectAdapter(
      UserFragment instance, Provider<UserAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(
      UserFragment instance, Provider<UserPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectFRefreshManager(
      UserFragment instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }
}
