/*
 * Fills the four @Inject fields of ClassVideoFragment from providers given at construction.
 * injectMembers checks the fragment for null, then assigns the presenter, adapter, grid layout
 * manager and refresh manager in that order, with one get() per provider. Each static inject
 * method sets one field from a provider passed in. Because it writes the fragment's
 * package-visible fields directly, this class must stay in the fragment's package.
 */
package com.example.feng.mybabyonline.ui.classes;

import com.example.feng.mybabyonline.mvp.presenter.ClassVideoPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassVideoAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassVideoFragment_MembersInjector implements MembersInjector<ClassVideoFragment> {
  private final Provider<ClassVideoPresenter> presenterProvider;

  private final Provider<ClassVideoAdapter> adapterProvider;

  private final Provider<MyGridLayoutManager> myGridLayoutManagerProvider;

  private final Provider<FRefreshManager> fRefreshManagerProvider;

  public ClassVideoFragment_MembersInjector(
      Provider<ClassVideoPresenter> presenterProvider,
      Provider<ClassVideoAdapter> adapterProvider,
      Provider<MyGridLayoutManager> myGridLayoutManagerProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    // Assertions run only when the JVM enables them; without them a null provider is kept and
    // fails only at its first get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert myGridLayoutManagerProvider != null;
    this.myGridLayoutManagerProvider = myGridLayoutManagerProvider;
    assert fRefreshManagerProvider != null;
    this.fRefreshManagerProvider = fRefreshManagerProvider;
  }

  public static MembersInjector<ClassVideoFragment> create(
      Provider<ClassVideoPresenter> presenterProvider,
      Provider<ClassVideoAdapter> adapterProvider,
      Provider<MyGridLayoutManager> myGridLayoutManagerProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    // create passes the providers in the same order as the constructor: presenter, adapter, layout
    // manager, refresh manager.
    return new ClassVideoFragment_MembersInjector(
        presenterProvider, adapterProvider, myGridLayoutManagerProvider, fRefreshManagerProvider);
  }

  @Override
  public void injectMembers(ClassVideoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one after another, so a provider that throws leaves every later field
    // unset.
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
    instance.myGridLayoutManager = myGridLayoutManagerProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  public static void injectPresenter(
      ClassVideoFragment instance, Provider<ClassVideoPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAdapter(
      ClassVideoFragment instance, Provider<ClassVideoAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectMyGridLayoutManager(
      ClassVideoFragment instance, Provider<MyGridLayoutManager> myGridLayoutManagerProvider) {
    // Each static method calls get() on the provider it receives, independent of the providers
    // held by any instance.
    instance.myGridLayoutManager = myGridLayoutManagerProvider.get();
  }

  public static void injectFRefreshManager(
      ClassVideoFragment instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }
}
