/*
 * Dagger member injector for BabyListActivity: it sets the adapter, presenter and refresh manager
 * fields from three providers. The constructor rejects any null provider, injectMembers fills all
 * three fields from their providers in a single call, and the static helpers each set one field.
 * Whether get returns a shared or a new object depends on how each provider is scoped.
 */
package com.example.feng.mybabyonline.ui.user;

import com.example.feng.mybabyonline.mvp.presenter.BabyListPresenter;
import com.example.feng.mybabyonline.support.adapter.BabyListAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BabyListActivity_MembersInjector implements MembersInjector<BabyListActivity> {
  private final Provider<BabyListAdapter> adapterProvider;

  private final Provider<BabyListPresenter> presenterProvider;

  private final Provider<FRefreshManager> fRefreshManagerProvider;

  public BabyListActivity_MembersInjector(
      Provider<BabyListAdapter> adapterProvider,
      Provider<BabyListPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    // Each null provider is rejected with AssertionError at construction, so injectMembers can
    // call them without checks.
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

  public static MembersInjector<BabyListActivity> create(
      Provider<BabyListAdapter> adapterProvider,
      Provider<BabyListPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    return new BabyListActivity_MembersInjector(
        adapterProvider, presenterProvider, fRefreshManagerProvider);
  }

  @Override
  public void injectMembers(BabyListActivity instance) {
    // A null activity causes a NullPointerException before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order; a provider that throws leaves later fields unset.
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  /**
   * Single-field helpers that skip the null checks done by the constructor and injectMembers.
   */
  public static void injectAdapter(
      BabyListActivity instance, Provider<BabyListAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(
      BabyListActivity instance, Provider<BabyListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectFRefreshManager(
      BabyListActivity instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }
}
