/*
 * Prepares a SchoolListActivity by injecting a SchoolListAdapter, a SchoolListPresenter and an
 * FRefreshManager, all made from one SchoolListModule. The module must be set on the Builder
 * before build(). initialize then wraps each module factory in a DoubleCheck provider and passes
 * the adapter and presenter providers into the refresh manager factory. It gives all three
 * providers to the activity's members injector, which inject invokes.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.SchoolListModule;
import com.example.feng.mybabyonline.mvp.module.SchoolListModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.module.SchoolListModule_ProvideSchoolListAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.SchoolListModule_ProvideSchoolListPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.SchoolListPresenter;
import com.example.feng.mybabyonline.support.adapter.SchoolListAdapter;
import com.example.feng.mybabyonline.ui.user.SchoolListActivity;
import com.example.feng.mybabyonline.ui.user.SchoolListActivity_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSchoolListComponent implements SchoolListComponent {
  private Provider<SchoolListAdapter> provideSchoolListAdapterProvider;

  private Provider<SchoolListPresenter> provideSchoolListPresenterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private MembersInjector<SchoolListActivity> schoolListActivityMembersInjector;

  private DaggerSchoolListComponent(Builder builder) {
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The first get stores the adapter, so the activity and the refresh manager receive one shared
    // instance per component.
    this.provideSchoolListAdapterProvider =
        DoubleCheck.provider(
            SchoolListModule_ProvideSchoolListAdapterFactory.create(builder.schoolListModule));

    this.provideSchoolListPresenterProvider =
        DoubleCheck.provider(
            SchoolListModule_ProvideSchoolListPresenterFactory.create(builder.schoolListModule));

    // Takes the provider fields as they stand now, which is why the adapter and presenter
    // providers are assigned above; if those were moved below, this would receive null.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            SchoolListModule_ProvideFRefreshManagerFactory.create(
                builder.schoolListModule,
                provideSchoolListPresenterProvider,
                provideSchoolListAdapterProvider));

    // Assigned last because it needs all three provider fields already set.
    this.schoolListActivityMembersInjector =
        SchoolListActivity_MembersInjector.create(
            provideSchoolListAdapterProvider,
            provideSchoolListPresenterProvider,
            provideFRefreshManagerProvider);
  }

  @Override
  public void inject(SchoolListActivity schoolListActivity) {
    schoolListActivityMembersInjector.injectMembers(schoolListActivity);
  }

  public static final class Builder {
    private SchoolListModule schoolListModule;

    private Builder() {}

    public SchoolListComponent build() {
      // Throws IllegalStateException if schoolListModule(...) was not called before build().
      if (schoolListModule == null) {
        throw new IllegalStateException(
            SchoolListModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSchoolListComponent(this);
    }

    public Builder schoolListModule(SchoolListModule schoolListModule) {
      // Null is rejected here with a NullPointerException, so the field is either unset or
      // non-null.
      this.schoolListModule = Preconditions.checkNotNull(schoolListModule);
      return this;
    }
  }
}
