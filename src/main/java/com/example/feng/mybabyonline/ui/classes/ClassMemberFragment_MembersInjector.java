/*
 * Fills the four injected fields of a ClassMemberFragment from Dagger Provider objects. The
 * constructor, reached through create, stores one provider per field and rejects any null
 * provider. injectMembers then asks each provider for a value and assigns adapter, presenter,
 * myGridLayoutManager and fRefreshManager in that order. The static inject methods set a single
 * field from a given provider without touching the others.
 */
package com.example.feng.mybabyonline.ui.classes;

import com.example.feng.mybabyonline.mvp.presenter.ClassMemberPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassMemberAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManagerCopy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassMemberFragment_MembersInjector implements MembersInjector<ClassMemberFragment> {
  private final Provider<ClassMemberAdapter> adapterProvider;

  private final Provider<ClassMemberPresenter> presenterProvider;

  private final Provider<MyGridLayoutManagerCopy> myGridLayoutManagerProvider;

  private final Provider<FRefreshManager> fRefreshManagerProvider;

  /**
   * Each null check runs before its assignment, so construction fails with AssertionError at the
   * first null provider, taken in parameter order.
   */
  public ClassMemberFragment_MembersInjector(Provider<ClassMemberAdapter> adapterProvider, Provider<ClassMemberPresenter> presenterProvider, Provider<MyGridLayoutManagerCopy> myGridLayoutManagerProvider, Provider<FRefreshManager> fRefreshManagerProvider) {  
      if (adapterProvider == null) {
        throw new AssertionError();
      }
      this.adapterProvider = adapterProvider;
      if (presenterProvider == null) {
        throw new AssertionError();
      }
      this.presenterProvider = presenterProvider;
      if (myGridLayoutManagerProvider == null) {
        throw new AssertionError();
      }
      this.myGridLayoutManagerProvider = myGridLayoutManagerProvider;
      if (fRefreshManagerProvider == null) {
        throw new AssertionError();
      }
      this.fRefreshManagerProvider = fRefreshManagerProvider;
  }

  public static MembersInjector<ClassMemberFragment> create(Provider<ClassMemberAdapter> adapterProvider, Provider<ClassMemberPresenter> presenterProvider, Provider<MyGridLayoutManagerCopy> myGridLayoutManagerProvider, Provider<FRefreshManager> fRefreshManagerProvider) {  
      return new ClassMemberFragment_MembersInjector(adapterProvider, presenterProvider, myGridLayoutManagerProvider, fRefreshManagerProvider);
  }

  @Override
  public void injectMembers(ClassMemberFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.myGridLayoutManager = myGridLayoutManagerProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  /**
   * Assigns only adapter and has no null check on instance, so a null fragment ends in
   * NullPointerException from the field write.
   */
  public static void injectAdapter(ClassMemberFragment instance, Provider<ClassMemberAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(ClassMemberFragment instance, Provider<ClassMemberPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectMyGridLayoutManager(ClassMemberFragment instance, Provider<MyGridLayoutManagerCopy> myGridLayoutManagerProvider) {
    instance.myGridLayoutManager = myGridLayoutManagerProvider.get();
  }

  public static void injectFRefreshManager(ClassMemberFragment instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }
}
