/*
 * Provides a ClassVideoFragment with its presenter, video adapter, grid layout manager and refresh
 * manager from one ClassVideoModule supplied to the Builder. initialize() creates memoizing
 * providers for the first three, then a refresh-manager provider that takes all three as inputs,
 * and passes the four providers to the fragment's members injector. The presenter provider is
 * created first here, but only the refresh-manager step depends on ordering.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.ClassVideoModule;
import com.example.feng.mybabyonline.mvp.module.ClassVideoModule_ProvideClassVideoAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.ClassVideoModule_ProvideClassVideoPresenterFactory;
import com.example.feng.mybabyonline.mvp.module.ClassVideoModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.module.ClassVideoModule_ProvideMyGridLayoutManagerFactory;
import com.example.feng.mybabyonline.mvp.presenter.ClassVideoPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassVideoAdapter;
import com.example.feng.mybabyonline.ui.classes.ClassVideoFragment;
import com.example.feng.mybabyonline.ui.classes.ClassVideoFragment_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerClassVideoComponent implements ClassVideoComponent {
  private Provider<ClassVideoPresenter> provideClassVideoPresenterProvider;

  private Provider<ClassVideoAdapter> provideClassVideoAdapterProvider;

  /**
   * Holds a MyGridLayoutManager, a different type from the MyGridLayoutManagerCopy used by the
   * class-member component.
   */
  private Provider<MyGridLayoutManager> provideMyGridLayoutManagerProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private MembersInjector<ClassVideoFragment> classVideoFragmentMembersInjector;

  private DaggerClassVideoComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.provideClassVideoPresenterProvider =
        DoubleCheck.provider(
            ClassVideoModule_ProvideClassVideoPresenterFactory.create(builder.classVideoModule));

    this.provideClassVideoAdapterProvider =
        DoubleCheck.provider(
            ClassVideoModule_ProvideClassVideoAdapterFactory.create(builder.classVideoModule));

    this.provideMyGridLayoutManagerProvider =
        DoubleCheck.provider(
            ClassVideoModule_ProvideMyGridLayoutManagerFactory.create(builder.classVideoModule));

    // Created last among the providers since it reads the presenter, adapter and layout-manager
    // fields; if it ran before any of them, the factory would receive a null provider for that
    // input.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            ClassVideoModule_ProvideFRefreshManagerFactory.create(
                builder.classVideoModule,
                provideClassVideoPresenterProvider,
                provideClassVideoAdapterProvider,
                provideMyGridLayoutManagerProvider));

    // Arguments go in presenter, adapter, layout manager, refresh manager order, unlike the
    // adapter-first order used for ClassMemberFragment, so edits must follow this injector's own
    // parameter order.
    this.classVideoFragmentMembersInjector =
        ClassVideoFragment_MembersInjector.create(
            provideClassVideoPresenterProvider,
            provideClassVideoAdapterProvider,
            provideMyGridLayoutManagerProvider,
            provideFRefreshManagerProvider);
  }

  @Override
  public void inject(ClassVideoFragment fragment) {
    classVideoFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ClassVideoModule classVideoModule;

    private Builder() {}

    public ClassVideoComponent build() {
      // Thrown when build() is called before classVideoModule(); the message is the module's
      // canonical class name followed by must be set.
      if (classVideoModule == null) {
        throw new IllegalStateException(ClassVideoModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerClassVideoComponent(this);
    }

    public Builder classVideoModule(ClassVideoModule classVideoModule) {
      this.classVideoModule = Preconditions.checkNotNull(classVideoModule);
      return this;
    }
  }
}
