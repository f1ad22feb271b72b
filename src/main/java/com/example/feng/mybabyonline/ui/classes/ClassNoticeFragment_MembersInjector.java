/*
 * Fills the three @Inject fields of ClassNoticeFragment from providers supplied at construction.
 * injectMembers takes one value from each provider in turn and writes it straight into the
 * fragment's package-visible fields, which is why this class sits in the same package. Each static
 * inject method sets a single field from a provider passed in.
 */
package com.example.feng.mybabyonline.ui.classes;

import com.example.feng.mybabyonline.mvp.presenter.ClassNoticePresenter;
import com.example.feng.mybabyonline.support.adapter.NoticeAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassNoticeFragment_MembersInjector implements MembersInjector<ClassNoticeFragment> {
  private final Provider<NoticeAdapter> adapterProvider;

  private final Provider<ClassNoticePresenter> presenterProvider;

  private final Provider<FRefreshManager> fRefreshManagerProvider;

  public ClassNoticeFragment_MembersInjector(
      Provider<NoticeAdapter> adapterProvider,
      Provider<ClassNoticePresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, at its first get().
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert fRefreshManagerProvider != null;
    this.fRefreshManagerProvider = fRefreshManagerProvider;
  }

  public static MembersInjector<ClassNoticeFragment> create(
      Provider<NoticeAdapter> adapterProvider,
      Provider<ClassNoticePresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    return new ClassNoticeFragment_MembersInjector(
        adapterProvider, presenterProvider, fRefreshManagerProvider);
  }

  @Override
  public void injectMembers(ClassNoticeFragment instance) {
    // A null fragment is rejected with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether fragments share an instance depends on how
    // each provider is scoped.
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  public static void injectAdapter(
      ClassNoticeFragment instance, Provider<NoticeAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(
      ClassNoticeFragment instance, Provider<ClassNoticePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectFRefreshManager(
      ClassNoticeFragment instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }
}
