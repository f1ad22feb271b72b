/*
 * Dagger factory for the notice refresh manager. It stores the module and providers for the
 * presenter and the adapter. On get() it reads both providers, presenter first, and passes them to
 * provideFRefreshManager. It holds no instance itself, so reuse depends on the providers and on
 * any scoping around this factory.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.ClassNoticePresenter;
import com.example.feng.mybabyonline.support.adapter.NoticeAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the notice refresh manager from the module and the presenter and adapter providers.
 */
public final class ClassNoticeModule_ProvideFRefreshManagerFactory implements Factory<FRefreshManager> {
  private final ClassNoticeModule module;

  private final Provider<ClassNoticePresenter> presenterProvider;

  private final Provider<NoticeAdapter> adapterProvider;

  public ClassNoticeModule_ProvideFRefreshManagerFactory(
      ClassNoticeModule module,
      Provider<ClassNoticePresenter> presenterProvider,
      Provider<NoticeAdapter> adapterProvider) {
    // The inputs are checked in declaration order; the first null one throws AssertionError and no
    // factory is made.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
    if (adapterProvider == null) {
      throw new AssertionError();
    }
    this.adapterProvider = adapterProvider;
  }

  @Override
  public FRefreshManager get() {
    // The argument order matches the module method's parameters; a null manager becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideFRefreshManager(presenterProvider.get(), adapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point with the same null checks as the constructor.
   */
  public static Factory<FRefreshManager> create(
      ClassNoticeModule module,
      Provider<ClassNoticePresenter> presenterProvider,
      Provider<NoticeAdapter> adapterProvider) {
    return new ClassNoticeModule_ProvideFRefreshManagerFactory(
        module, presenterProvider, adapterProvider);
  }
}
