/*
 * Connects a SendRecordActivity with a SendRecordAdapter, a SendRecordPresenter, an
 * FRefreshManager and an ImagePicker supplied by one SendRecordModule. A caller obtains a Builder,
 * sets the module and calls build(). initialize then creates one caching provider per module
 * factory, gives the presenter and adapter providers to the refresh manager factory, and gives all
 * four to the activity's members injector. Because the providers cache, repeated inject calls on
 * one component reuse the same objects, while separate components hold separate ones.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.SendRecordModule;
import com.example.feng.mybabyonline.mvp.module.SendRecordModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.module.SendRecordModule_ProvideImagePickerFactory;
import com.example.feng.mybabyonline.mvp.module.SendRecordModule_ProvideSendRecordAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.SendRecordModule_ProvideSendRecordPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.SendRecordPresenter;
import com.example.feng.mybabyonline.support.adapter.SendRecordAdapter;
import com.example.feng.mybabyonline.ui.record.SendRecordActivity;
import com.example.feng.mybabyonline.ui.record.SendRecordActivity_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.lzy.imagepicker.ImagePicker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSendRecordComponent implements SendRecordComponent {
  private Provider<SendRecordAdapter> provideSendRecordAdapterProvider;

  private Provider<SendRecordPresenter> provideSendRecordPresenterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private Provider<ImagePicker> provideImagePickerProvider;

  private MembersInjector<SendRecordActivity> sendRecordActivityMembersInjector;

  private DaggerSendRecordComponent(Builder builder) {
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The module factory runs on the first get only; later gets return the stored adapter.
    this.provideSendRecordAdapterProvider =
        DoubleCheck.provider(
            SendRecordModule_ProvideSendRecordAdapterFactory.create(builder.sendRecordModule));

    this.provideSendRecordPresenterProvider =
        DoubleCheck.provider(
            SendRecordModule_ProvideSendRecordPresenterFactory.create(builder.sendRecordModule));

    // Must follow the presenter and adapter provider assignments because it captures those fields
    // as they are now; the refresh manager and the activity therefore share one presenter and one
    // adapter.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            SendRecordModule_ProvideFRefreshManagerFactory.create(
                builder.sendRecordModule,
                provideSendRecordPresenterProvider,
                provideSendRecordAdapterProvider));

    this.provideImagePickerProvider =
        DoubleCheck.provider(
            SendRecordModule_ProvideImagePickerFactory.create(builder.sendRecordModule));

    // Created last, once all four provider fields are set, since it keeps the references passed
    // here.
    this.sendRecordActivityMembersInjector =
        SendRecordActivity_MembersInjector.create(
            provideSendRecordAdapterProvider,
            provideSendRecordPresenterProvider,
            provideFRefreshManagerProvider,
            provideImagePickerProvider);
  }

  @Override
  public void inject(SendRecordActivity sendRecordActivity) {
    sendRecordActivityMembersInjector.injectMembers(sendRecordActivity);
  }

  public static final class Builder {
    private SendRecordModule sendRecordModule;

    private Builder() {}

    public SendRecordComponent build() {
      if (sendRecordModule == null) {
        // Thrown when sendRecordModule(...) was never called; the exception text names the module
        // class.
        throw new IllegalStateException(SendRecordModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSendRecordComponent(this);
    }

    public Builder sendRecordModule(SendRecordModule sendRecordModule) {
      this.sendRecordModule = Preconditions.checkNotNull(sendRecordModule);
      return this;
    }
  }
}
