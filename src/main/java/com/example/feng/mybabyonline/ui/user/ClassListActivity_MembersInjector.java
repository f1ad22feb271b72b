/*
 * Fills ClassListActivity's three @Inject fields from Dagger Providers. The constructor throws
 * AssertionError for any null provider, and injectMembers throws NullPointerException for a null
 * activity. Each injection calls get() once per provider, so the component's scoping decides
 * whether instances are shared. The static inject methods each set a single field from a given
 * provider.
 */
package com.example.feng.mybabyonline.ui.user;

import com.example.feng.mybabyonline.mvp.presenter.ClassListPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassListAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassListActivity_MembersInjector
    implements MembersInjector<ClassListActivity> {
  private final Provider<ClassListAdapter> adapterProvider;

  private final Provider<ClassListPresenter> presenterProvider;

  private final Provider<FRefreshManager> fRefreshManagerProvider;

  public ClassListActivity_MembersInjector(
      Provider<ClassListAdapter> adapterProvider,
      Provider<ClassListPresenter> presenterProvider,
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

  public static MembersInjector<ClassListActivity> create(
      Provider<ClassListAdapter> adapterProvider,
      Provider<ClassListPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    return new ClassListActivity_MembersInjector(
        adapterProvider, presenterProvider, fRefreshManagerProvider);
  }

  @Override
  public void injectMembers(ClassListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, and a provider that throws leaves the later fields
    // unset.
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  public static void injectAdapter(
      ClassListActivity instance, Provider<ClassListAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(
      ClassListActivity instance, Provider<ClassListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectFRefreshManager(
      ClassListActivity instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }
}
