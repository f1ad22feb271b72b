/*
 * Wires a ClassMemberFragment's dependencies from one ClassMemberModule. The Builder takes the
 * module, build() checks that it was supplied and constructs the component, and initialize() turns
 * each module provider method into a memoizing provider. The refresh-manager provider is built on
 * top of the presenter, adapter and grid-layout-manager providers, and all four feed the
 * fragment's members injector. Callers must build the component before calling inject(), and
 * within one component each dependency is created at most once.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.ClassMemberModule;
import com.example.feng.mybabyonline.mvp.module.ClassMemberModule_ProvideClassMemberAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.ClassMemberModule_ProvideClassMemberPresenterFactory;
import com.example.feng.mybabyonline.mvp.module.ClassMemberModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.module.ClassMemberModule_ProvideMyGridLayoutManagerCopyFactory;
import com.example.feng.mybabyonline.mvp.presenter.ClassMemberPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassMemberAdapter;
import com.example.feng.mybabyonline.ui.classes.ClassMemberFragment;
import com.example.feng.mybabyonline.ui.classes.ClassMemberFragment_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManagerCopy;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerClassMemberComponent implements ClassMemberComponent {
  /**
   * Each provider field is wrapped by DoubleCheck, so its first get() calls the module and later
   * calls return that same object for the life of this component.
   */
  private Provider<ClassMemberAdapter> provideClassMemberAdapterProvider;

  private Provider<ClassMemberPresenter> provideClassMemberPresenterProvider;

  private Provider<MyGridLayoutManagerCopy> provideMyGridLayoutManagerCopyProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private MembersInjector<ClassMemberFragment> classMemberFragmentMembersInjector;

  private DaggerClassMemberComponent(Builder builder) {  
    // The assert only runs when JVM assertions are enabled; the private constructor is reached
    // only from build(), which has already rejected a missing module.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.provideClassMemberAdapterProvider =
        DoubleCheck.provider(
            ClassMemberModule_ProvideClassMemberAdapterFactory.create(builder.classMemberModule));

    this.provideClassMemberPresenterProvider =
        DoubleCheck.provider(
            ClassMemberModule_ProvideClassMemberPresenterFactory.create(
                builder.classMemberModule));

    this.provideMyGridLayoutManagerCopyProvider =
        DoubleCheck.provider(
            ClassMemberModule_ProvideMyGridLayoutManagerCopyFactory.create(
                builder.classMemberModule));

    // Assigned after the presenter, adapter and layout-manager providers because it captures those
    // fields as arguments; moving it earlier would pass null providers into the factory.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            ClassMemberModule_ProvideFRefreshManagerFactory.create(
                builder.classMemberModule,
                provideClassMemberPresenterProvider,
                provideClassMemberAdapterProvider,
                provideMyGridLayoutManagerCopyProvider));

    // The injector receives the same memoized providers the refresh manager was built from, so any
    // adapter or presenter it obtains is the one those providers also hand to the refresh-manager
    // factory.
    this.classMemberFragmentMembersInjector =
        ClassMemberFragment_MembersInjector.create(
            provideClassMemberAdapterProvider,
            provideClassMemberPresenterProvider,
            provideMyGridLayoutManagerCopyProvider,
            provideFRefreshManagerProvider);
  }

  @Override
  public void inject(ClassMemberFragment fragment) {
    classMemberFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ClassMemberModule classMemberModule;

    private Builder() {}

    public ClassMemberComponent build() {
      if (classMemberModule == null) {
        throw new IllegalStateException(ClassMemberModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerClassMemberComponent(this);
    }

    public Builder classMemberModule(ClassMemberModule classMemberModule) {
      this.classMemberModule = Preconditions.checkNotNull(classMemberModule);
      return this;
    }
  }
}
