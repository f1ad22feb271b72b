/*
 * Supplies a ClassNoticeFragment with its notice adapter, presenter and refresh manager, all
 * derived from one ClassNoticeModule passed through the Builder. initialize() creates the adapter
 * and presenter providers first, then a refresh-manager provider that depends on both, and finally
 * a members injector holding all three. Every provider is memoized per component, so a fresh
 * build() is needed to obtain new instances.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.ClassNoticeModule;
import com.example.feng.mybabyonline.mvp.module.ClassNoticeModule_ProvideClassNoticePresenterFactory;
import com.example.feng.mybabyonline.mvp.module.ClassNoticeModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.module.ClassNoticeModule_ProvideNoticeAdapterFactory;
import com.example.feng.mybabyonline.mvp.presenter.ClassNoticePresenter;
import com.example.feng.mybabyonline.support.adapter.NoticeAdapter;
import com.example.feng.mybabyonline.ui.classes.ClassNoticeFragment;
import com.example.feng.mybabyonline.ui.classes.ClassNoticeFragment_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerClassNoticeComponent implements ClassNoticeComponent {
  private Provider<NoticeAdapter> provideNoticeAdapterProvider;

  private Provider<ClassNoticePresenter> provideClassNoticePresenterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private MembersInjector<ClassNoticeFragment> classNoticeFragmentMembersInjector;

  private DaggerClassNoticeComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.provideNoticeAdapterProvider =
        DoubleCheck.provider(
            ClassNoticeModule_ProvideNoticeAdapterFactory.create(builder.classNoticeModule));

    this.provideClassNoticePresenterProvider =
        DoubleCheck.provider(
            ClassNoticeModule_ProvideClassNoticePresenterFactory.create(builder.classNoticeModule));

    // Depends on the two providers above, so its position after them in initialize() matters: each
    // is read from its field when the factory is created.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            ClassNoticeModule_ProvideFRefreshManagerFactory.create(
                builder.classNoticeModule,
                provideClassNoticePresenterProvider,
                provideNoticeAdapterProvider));

    this.classNoticeFragmentMembersInjector =
        ClassNoticeFragment_MembersInjector.create(
            provideNoticeAdapterProvider,
            provideClassNoticePresenterProvider,
            provideFRefreshManagerProvider);
  }

  @Override
  public void inject(ClassNoticeFragment fragment) {
    // Injecting a second fragment through the same component hands it the same adapter, presenter
    // and refresh manager as the first, because every provider here is memoized.
    classNoticeFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ClassNoticeModule classNoticeModule;

    private Builder() {}

    public ClassNoticeComponent build() {
      if (classNoticeModule == null) {
        throw new IllegalStateException(ClassNoticeModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerClassNoticeComponent(this);
    }

    /**
     * Calling this again replaces the stored module, so the last non-null module set before
     * build() is the one the component uses.
     */
    public Builder classNoticeModule(ClassNoticeModule classNoticeModule) {
      this.classNoticeModule = Preconditions.checkNotNull(classNoticeModule);
      return this;
    }
  }
}
