/*
 * Supplies ClassListActivity with an adapter, a presenter and an FRefreshManager made from one
 * ClassListModule. The Builder carries the module into initialize(), where each module factory
 * becomes a caching provider. The refresh manager factory is handed the presenter and adapter
 * providers, and the members injector receives all three. Because of the caching, a component
 * instance creates each object once, and the refresh manager shares the activity's presenter and
 * adapter.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.ClassListModule;
import com.example.feng.mybabyonline.mvp.module.ClassListModule_ProvideClassListAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.ClassListModule_ProvideClassListPresenterFactory;
import com.example.feng.mybabyonline.mvp.module.ClassListModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.presenter.ClassListPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassListAdapter;
import com.example.feng.mybabyonline.ui.user.ClassListActivity;
import com.example.feng.mybabyonline.ui.user.ClassListActivity_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerClassListComponent implements ClassListComponent {
  private Provider<ClassListPresenter> provideClassListPresenterProvider;

  private Provider<ClassListAdapter> provideClassListAdapterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private MembersInjector<ClassListActivity> classListActivityMembersInjector;

  private DaggerClassListComponent(Builder builder) {
    // This is checked only when assertions are enabled, and build() is the only caller.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideClassListAdapterProvider =
        DoubleCheck.provider(
            ClassListModule_ProvideClassListAdapterFactory.create(builder.classListModule));
    this.provideClassListPresenterProvider =
        DoubleCheck.provider(
            ClassListModule_ProvideClassListPresenterFactory.create(builder.classListModule));
    // This must stay after the adapter and presenter assignments, since it captures those provider
    // fields as they are at this moment.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            ClassListModule_ProvideFRefreshManagerFactory.create(
                builder.classListModule,
                provideClassListPresenterProvider,
                provideClassListAdapterProvider));
    this.classListActivityMembersInjector =
        ClassListActivity_MembersInjector.create(
            provideClassListAdapterProvider,
            provideClassListPresenterProvider,
            provideFRefreshManagerProvider);
  }

  @Override
  public void inject(ClassListActivity activity) {
    // Injection reads the cached providers, so calls after the first do not create new objects.
    classListActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ClassListModule classListModule;

    private Builder() {}

    public ClassListComponent build() {
      if (classListModule == null) {
        // Calling build() without classListModule(...) throws here, naming the module class.
        throw new IllegalStateException(
            ClassListModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerClassListComponent(this);
    }

    public Builder classListModule(ClassListModule classListModule) {
      // A null module is rejected at once with NullPointerException.
      this.classListModule = Preconditions.checkNotNull(classListModule);
      return this;
    }
  }
}
