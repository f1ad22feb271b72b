/*
 * Injects a SchoolListActivity's list adapter, presenter and refresh manager by assigning its
 * non-private fields straight from three providers. The constructor guards against null providers
 * with AssertionError, and injectMembers guards against a null activity with NullPointerException,
 * both before any get() call. The three static methods let one field be filled alone from any
 * provider.
 */
package com.example.feng.mybabyonline.ui.user;

import com.example.feng.mybabyonline.mvp.presenter.SchoolListPresenter;
import com.example.feng.mybabyonline.support.adapter.SchoolListAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchoolListActivity_MembersInjector implements MembersInjector<SchoolListActivity> {
  private final Provider<SchoolListAdapter> adapterProvider;

  private final Provider<SchoolListPresenter> presenterProvider;

  private final Provider<FRefreshManager> fRefreshManagerProvider;

  /**
   * create wraps this same constructor, so both ways of building the injector apply the same
   * provider checks.
   */
  public SchoolListActivity_MembersInjector(
      Provider<SchoolListAdapter> adapterProvider,
      Provider<SchoolListPresenter> presenterProvider,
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

  public static MembersInjector<SchoolListActivity> create(
      Provider<SchoolListAdapter> adapterProvider,
      Provider<SchoolListPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    return new SchoolListActivity_MembersInjector(
        adapterProvider, presenterProvider, fRefreshManagerProvider);
  }

  @Override
  public void injectMembers(SchoolListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() result goes straight into its field without a null check, so whatever a provider
    // returns, null included, is stored.
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  public static void injectAdapter(
      SchoolListActivity instance, Provider<SchoolListAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(
      SchoolListActivity instance, Provider<SchoolListPresenter> presenterProvider) {
    // Calls get() once per call, so a second call may give the activity a different presenter,
    // depending on the provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectFRefreshManager(
      SchoolListActivity instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }
}
