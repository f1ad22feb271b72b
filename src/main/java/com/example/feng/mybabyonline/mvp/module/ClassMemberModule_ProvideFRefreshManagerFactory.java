/*
 * Dagger factory for the member refresh manager. It stores the module and providers for the
 * presenter, the adapter and the grid layout manager. On get() it pulls one value from each
 * provider and passes them to provideFRefreshManager. The providers are read on every call, in
 * presenter, adapter, layout order, so their own scoping decides whether the same instances come
 * back.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.ClassMemberPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassMemberAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManagerCopy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the member refresh manager from the module and the presenter, adapter and layout manager providers.
 */
public final class ClassMemberModule_ProvideFRefreshManagerFactory implements Factory<FRefreshManager> {
  private final ClassMemberModule module;

  private final Provider<ClassMemberPresenter> presenterProvider;

  private final Provider<ClassMemberAdapter> adapterProvider;

  private final Provider<MyGridLayoutManagerCopy> layoutManagerProvider;

  public ClassMemberModule_ProvideFRefreshManagerFactory(
      ClassMemberModule module,
      Provider<ClassMemberPresenter> presenterProvider,
      Provider<ClassMemberAdapter> adapterProvider,
      Provider<MyGridLayoutManagerCopy> layoutManagerProvider) {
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
      ClassMemberModule module,
      Provider<ClassMemberPresenter> presenterProvider,
      Provider<ClassMemberAdapter> adapterProvider,
      Provider<MyGridLayoutManagerCopy> layoutManagerProvider) {
    return new ClassMemberModule_ProvideFRefreshManagerFactory(
        module, presenterProvider, adapterProvider, layoutManagerProvider);
  }
}
