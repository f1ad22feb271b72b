/*
 * Fills the three injected fields of a ClassNewsFragment, adapter, presenter and fRefreshManager,
 * from Dagger Provider objects handed to create or to the constructor. injectMembers reads each
 * provider once per call and assigns the fields in that order; the static inject methods set one
 * field at a time.
 */
package com.example.feng.mybabyonline.ui.classes;

import com.example.feng.mybabyonline.mvp.presenter.ClassNewsPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassNewsAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassNewsFragment_MembersInjector implements MembersInjector<ClassNewsFragment> {
  private final Provider<ClassNewsAdapter> adapterProvider;

  private final Provider<ClassNewsPresenter> presenterProvider;

  private final Provider<FRefreshManager> fRefreshManagerProvider;

  /**
   * Rejects a null provider with AssertionError before storing it, checking adapter, then
   * presenter, then fRefreshManager.
   */
  public ClassNewsFragment_MembersInjector(Provider<ClassNewsAdapter> adapterProvider, Provider<ClassNewsPresenter> presenterProvider, Provider<FRefreshManager> fRefreshManagerProvider) {  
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
   * Only wraps the constructor, so the same null checks apply.
   */
  public static MembersInjector<ClassNewsFragment> create(Provider<ClassNewsAdapter> adapterProvider, Provider<ClassNewsPresenter> presenterProvider, Provider<FRefreshManager> fRefreshManagerProvider) {  
      return new ClassNewsFragment_MembersInjector(adapterProvider, presenterProvider, fRefreshManagerProvider);
  }

  @Override
  public void injectMembers(ClassNewsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do not check instance for null and never touch the
   * other fields.
   */
  public static void injectAdapter(ClassNewsFragment instance, Provider<ClassNewsAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(ClassNewsFragment instance, Provider<ClassNewsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectFRefreshManager(ClassNewsFragment instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }
}
