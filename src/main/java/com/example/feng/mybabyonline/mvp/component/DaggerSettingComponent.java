/*
 * Gives a SettingActivity a SettingPresenter and an ImagePicker made by one SettingModule. The
 * Builder must receive the module before build(). initialize wraps both module factories in
 * caching providers, which the activity's members injector reads whenever inject is called.
 * Neither provider depends on the other, so the only ordering requirement is that both are
 * assigned before the injector.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.SettingModule;
import com.example.feng.mybabyonline.mvp.module.SettingModule_ProvideImagePickerFactory;
import com.example.feng.mybabyonline.mvp.module.SettingModule_ProvideSettingPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.SettingPresenter;
import com.example.feng.mybabyonline.ui.init.SettingActivity;
import com.example.feng.mybabyonline.ui.init.SettingActivity_MembersInjector;
import com.lzy.imagepicker.ImagePicker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingComponent implements SettingComponent {
  private Provider<SettingPresenter> provideSettingPresenterProvider;

  private Provider<ImagePicker> provideImagePickerProvider;

  private MembersInjector<SettingActivity> settingActivityMembersInjector;

  private DaggerSettingComponent(Builder builder) {
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first presenter created, so every activity injected through this
    // component shares it.
    this.provideSettingPresenterProvider =
        DoubleCheck.provider(
            SettingModule_ProvideSettingPresenterFactory.create(builder.settingModule));

    this.provideImagePickerProvider =
        DoubleCheck.provider(SettingModule_ProvideImagePickerFactory.create(builder.settingModule));

    // Takes both provider fields, so it has to be created after they are assigned.
    this.settingActivityMembersInjector =
        SettingActivity_MembersInjector.create(
            provideSettingPresenterProvider, provideImagePickerProvider);
  }

  @Override
  public void inject(SettingActivity settingActivity) {
    settingActivityMembersInjector.injectMembers(settingActivity);
  }

  public static final class Builder {
    private SettingModule settingModule;

    private Builder() {}

    public SettingComponent build() {
      // Throws IllegalStateException when settingModule(...) was skipped; the setter already turns
      // null into a NullPointerException.
      if (settingModule == null) {
        throw new IllegalStateException(SettingModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingComponent(this);
    }

    public Builder settingModule(SettingModule settingModule) {
      this.settingModule = Preconditions.checkNotNull(settingModule);
      return this;
    }
  }
}
