/*
 * Equips a SendClassNewsActivity with a SendClassNewsAdapter, a SendClassNewsPresenter, an
 * FRefreshManager and an ImagePicker, each coming from one SendClassNewsModule. The Builder holds
 * the module until build() checks it and calls the private constructor, which runs initialize.
 * There each module factory is wrapped in a caching provider. The refresh manager factory also
 * receives the presenter and adapter providers, and the activity's members injector receives all
 * four, so for a given component inject hands over the same objects every time.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.SendClassNewsModule;
import com.example.feng.mybabyonline.mvp.module.SendClassNewsModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.module.SendClassNewsModule_ProvideImagePickerFactory;
import com.example.feng.mybabyonline.mvp.module.SendClassNewsModule_ProvideSendClassNewsAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.SendClassNewsModule_ProvideSendClassNewsPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.SendClassNewsPresenter;
import com.example.feng.mybabyonline.support.adapter.SendClassNewsAdapter;
import com.example.feng.mybabyonline.ui.classes.SendClassNewsActivity;
import com.example.feng.mybabyonline.ui.classes.SendClassNewsActivity_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.lzy.imagepicker.ImagePicker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSendClassNewsComponent implements SendClassNewsComponent {
  private Provider<SendClassNewsAdapter> provideSendClassNewsAdapterProvider;

  private Provider<SendClassNewsPresenter> provideSendClassNewsPresenterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private Provider<ImagePicker> provideImagePickerProvider;

  private MembersInjector<SendClassNewsActivity> sendClassNewsActivityMembersInjector;

  private DaggerSendClassNewsComponent(Builder builder) {
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck defers the module call to the first get and reuses that adapter on all later
    // gets.
    this.provideSendClassNewsAdapterProvider =
        DoubleCheck.provider(
            SendClassNewsModule_ProvideSendClassNewsAdapterFactory.create(
                builder.sendClassNewsModule));

    this.provideSendClassNewsPresenterProvider =
        DoubleCheck.provider(
            SendClassNewsModule_ProvideSendClassNewsPresenterFactory.create(
                builder.sendClassNewsModule));

    // Needs the adapter and presenter providers already assigned, since it keeps the references
    // passed here; the refresh manager is then made from the very presenter and adapter the
    // activity gets.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            SendClassNewsModule_ProvideFRefreshManagerFactory.create(
                builder.sendClassNewsModule,
                provideSendClassNewsPresenterProvider,
                provideSendClassNewsAdapterProvider));

    // Depends only on the module, so it could sit anywhere before the injector is built.
    this.provideImagePickerProvider =
        DoubleCheck.provider(
            SendClassNewsModule_ProvideImagePickerFactory.create(builder.sendClassNewsModule));

    this.sendClassNewsActivityMembersInjector =
        SendClassNewsActivity_MembersInjector.create(
            provideSendClassNewsAdapterProvider,
            provideSendClassNewsPresenterProvider,
            provideFRefreshManagerProvider,
            provideImagePickerProvider);
  }

  @Override
  public void inject(SendClassNewsActivity sendClassNewsActivity) {
    sendClassNewsActivityMembersInjector.injectMembers(sendClassNewsActivity);
  }

  public static final class Builder {
    private SendClassNewsModule sendClassNewsModule;

    private Builder() {}

    public SendClassNewsComponent build() {
      // An unset module stops the build with IllegalStateException; a null one never reaches this
      // point because the setter throws NullPointerException first.
      if (sendClassNewsModule == null) {
        throw new IllegalStateException(
            SendClassNewsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSendClassNewsComponent(this);
    }

    public Builder sendClassNewsModule(SendClassNewsModule sendClassNewsModule) {
      this.sendClassNewsModule = Preconditions.checkNotNull(sendClassNewsModule);
      return this;
    }
  }
}
