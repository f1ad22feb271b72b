/*
 * Assembles the dependencies of a ClassNewsFragment from a single ClassNewsModule. The Builder
 * collects the module, build() refuses to proceed without it, and initialize() wraps the module's
 * adapter, presenter and refresh-manager factories in memoizing providers. The refresh manager is
 * built from the presenter and adapter providers, and all three go to the fragment's members
 * injector. Calling inject() repeatedly on one component reuses the same instances rather than
 * creating new ones.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.ClassNewsModule;
import com.example.feng.mybabyonline.mvp.module.ClassNewsModule_ProvideClassNewsAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.ClassNewsModule_ProvideClassNewsPresenterFactory;
import com.example.feng.mybabyonline.mvp.module.ClassNewsModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.presenter.ClassNewsPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassNewsAdapter;
import com.example.feng.mybabyonline.ui.classes.ClassNewsFragment;
import com.example.feng.mybabyonline.ui.classes.ClassNewsFragment_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerClassNewsComponent implements ClassNewsComponent {
  private Provider<ClassNewsAdapter> provideClassNewsAdapterProvider;

  private Provider<ClassNewsPresenter> provideClassNewsPresenterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private MembersInjector<ClassNewsFragment> classNewsFragmentMembersInjector;

  private DaggerClassNewsComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.provideClassNewsAdapterProvider =
        DoubleCheck.provider(
            ClassNewsModule_ProvideClassNewsAdapterFactory.create(builder.classNewsModule));

    this.provideClassNewsPresenterProvider =
        DoubleCheck.provider(
            ClassNewsModule_ProvideClassNewsPresenterFactory.create(builder.classNewsModule));

    // Must come after the adapter and presenter assignments, because the factory captures those
    // provider fields at this point; unlike the class-member component it takes no layout-manager
    // provider.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            ClassNewsModule_ProvideFRefreshManagerFactory.create(
                builder.classNewsModule,
                provideClassNewsPresenterProvider,
                provideClassNewsAdapterProvider));

    this.classNewsFragmentMembersInjector =
        ClassNewsFragment_MembersInjector.create(
            provideClassNewsAdapterProvider,
            provideClassNewsPresenterProvider,
            provideFRefreshManagerProvider);
  }

  @Override
  public void inject(ClassNewsFragment fragment) {
    classNewsFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ClassNewsModule classNewsModule;

    private Builder() {}

    public ClassNewsComponent build() {
      // Checking here rather than in the setter covers a Builder on which classNewsModule() was
      // never called; the setter itself throws NullPointerException on a null argument through
      // Preconditions.checkNotNull.
      if (classNewsModule == null) {
        throw new IllegalStateException(ClassNewsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerClassNewsComponent(this);
    }

    public Builder classNewsModule(ClassNewsModule classNewsModule) {
      this.classNewsModule = Preconditions.checkNotNull(classNewsModule);
      return this;
    }
  }
}
