/*
 * Injects a RecordFragment with a RecordAdapter, a RecordPresenter, an FRefreshManager and an
 * ImagePicker, each obtained from a single RecordModule. After the Builder receives the module and
 * build() checks it, initialize wraps every module factory in a caching provider. The refresh
 * manager factory also takes the presenter and adapter providers, and the fragment's members
 * injector takes all four. The image picker provider depends on nothing but the module, so only
 * its place before the injector matters.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.RecordModule;
import com.example.feng.mybabyonline.mvp.module.RecordModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.module.RecordModule_ProvideImagePickerFactory;
import com.example.feng.mybabyonline.mvp.module.RecordModule_ProvideRecordAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.RecordModule_ProvideRecordPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.RecordPresenter;
import com.example.feng.mybabyonline.support.adapter.RecordAdapter;
import com.example.feng.mybabyonline.ui.record.RecordFragment;
import com.example.feng.mybabyonline.ui.record.RecordFragment_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.lzy.imagepicker.ImagePicker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRecordComponent implements RecordComponent {
  private Provider<RecordAdapter> provideRecordAdapterProvider;

  private Provider<RecordPresenter> provideRecordPresenterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private Provider<ImagePicker> provideImagePickerProvider;

  private MembersInjector<RecordFragment> recordFragmentMembersInjector;

  private DaggerRecordComponent(Builder builder) {
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck runs the module factory at the first get and returns the stored adapter
    // afterwards, so the refresh manager and the fragment share one adapter.
    this.provideRecordAdapterProvider =
        DoubleCheck.provider(RecordModule_ProvideRecordAdapterFactory.create(builder.recordModule));

    this.provideRecordPresenterProvider =
        DoubleCheck.provider(RecordModule_ProvideRecordPresenterFactory.create(builder.recordModule));

    // Reads the presenter and adapter provider fields at this point, so those two assignments must
    // stay above it.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            RecordModule_ProvideFRefreshManagerFactory.create(
                builder.recordModule,
                provideRecordPresenterProvider,
                provideRecordAdapterProvider));

    this.provideImagePickerProvider =
        DoubleCheck.provider(RecordModule_ProvideImagePickerFactory.create(builder.recordModule));

    this.recordFragmentMembersInjector =
        RecordFragment_MembersInjector.create(
            provideRecordAdapterProvider,
            provideRecordPresenterProvider,
            provideFRefreshManagerProvider,
            provideImagePickerProvider);
  }

  @Override
  public void inject(RecordFragment recordFragment) {
    // Every fragment passed here gets the same four cached objects while this component is alive.
    recordFragmentMembersInjector.injectMembers(recordFragment);
  }

  public static final class Builder {
    private RecordModule recordModule;

    private Builder() {}

    public RecordComponent build() {
      // Reached only when recordModule(...) was never called, since the setter turns null into a
      // NullPointerException.
      if (recordModule == null) {
        throw new IllegalStateException(RecordModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRecordComponent(this);
    }

    public Builder recordModule(RecordModule recordModule) {
      this.recordModule = Preconditions.checkNotNull(recordModule);
      return this;
    }
  }
}
