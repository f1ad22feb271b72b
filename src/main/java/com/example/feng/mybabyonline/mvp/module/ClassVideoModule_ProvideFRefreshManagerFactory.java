/*
 * Dagger factory for the camera-list refresh manager. It stores the module and providers for the
 * presenter, the adapter and the grid layout manager. On get() it pulls one value from each
 * provider and passes them to provideFRefreshManager. The providers are read on every call, in
 * presenter, adapter, layout order, so their own scoping decides whether the same instances come
 * back.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.ClassVideoPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassVideoAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the camera list refresh manager from the module and the presenter, adapter and layout manager providers.
 */
public final class ClassVideoModule_ProvideFRefreshManagerFactory implements Factory<FRefreshManager> {
  private final ClassVideoModule module;

  private final Provider<ClassVideoPresenter> presenterProvider;

  private final Provider<ClassVideoAdapter> adapterProvider;

  private final Provider<MyGridLayoutManager> layoutManagerProvider;

  public ClassVideoModule_ProvideFRefreshManagerFactory(
      ClassVideoModule module,
      Provider<ClassVideoPresenter> presenterProvider,
      Provider<ClassVideoAdapter> adapterProvider,
      Provider<MyGridLayoutManager> layoutManagerProvider) {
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
    if (layoutManagerProvider == null) {
      throw new AssertionError();
    }
    this.layoutManagerProvider = layoutManagerProvider;
  }

  @Override
  public FRefreshManager get() {
    // The argument order matches the module method's parameters; a null manager from the module
    // becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideFRefreshManager(presenterProvider.get(), adapterProvider.get(), layoutManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point with the same null checks as the constructor.
   */
  public static Factory<FRefreshManager> create(
      ClassVideoModule module,
      Provider<ClassVideoPresenter> presenterProvider,
      Provider<ClassVideoAdapter> adapterProvider,
      Provider<MyGridLayoutManager> layoutManagerProvider) {
    return new ClassVideoModule_ProvideFRefreshManagerFactory(
        module, presenterProvider, adapterProvider, layoutManagerProvider);
  }
}
