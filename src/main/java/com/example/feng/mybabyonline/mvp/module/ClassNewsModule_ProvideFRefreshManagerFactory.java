/*
 * Dagger factory for the news refresh manager. It stores the module and providers for the
 * presenter and the adapter. On get() it reads both providers, presenter first, and passes them to
 * provideFRefreshManager. It holds no instance itself, so reuse depends on the providers and on
 * any scoping around this factory.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.ClassNewsPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassNewsAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the class news refresh manager from the module and the presenter and adapter providers.
 */
public final class ClassNewsModule_ProvideFRefreshManagerFactory implements Factory<FRefreshManager> {
  private final ClassNewsModule module;

  private final Provider<ClassNewsPresenter> presenterProvider;

  private final Provider<ClassNewsAdapter> adapterProvider;

  public ClassNewsModule_ProvideFRefreshManagerFactory(
      ClassNewsModule module,
      Provider<ClassNewsPresenter> presenterProvider,
      Provider<ClassNewsAdapter> adapterProvider) {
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
      ClassNewsModule module,
      Provider<ClassNewsPresenter> presenterProvider,
      Provider<ClassNewsAdapter> adapterProvider) {
    return new ClassNewsModule_ProvideFRefreshManagerFactory(
        module, presenterProvider, adapterProvider);
  }
}
