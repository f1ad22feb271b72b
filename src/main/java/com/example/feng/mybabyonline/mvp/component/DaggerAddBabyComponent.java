/*
 * Builds and injects the presenter and ImagePicker that AddBabyActivity needs, both taken from one
 * AddBabyModule. The Builder collects the module, build() rejects a missing one, and initialize()
 * wraps each module factory in a caching provider that the members injector reads. One component
 * instance yields a single presenter and a single picker, however many activities it injects.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.AddBabyModule;
import com.example.feng.mybabyonline.mvp.module.AddBabyModule_ProvideAddBabyPresenterFactory;
import com.example.feng.mybabyonline.mvp.module.AddBabyModule_ProvideImagePickerFactory;
import com.example.feng.mybabyonline.mvp.presenter.AddBabyPresenter;
import com.example.feng.mybabyonline.ui.init.AddBabyActivity;
import com.example.feng.mybabyonline.ui.init.AddBabyActivity_MembersInjector;
import com.lzy.imagepicker.ImagePicker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAddBabyComponent implements AddBabyComponent {
  private Provider<AddBabyPresenter> provideAddBabyPresenterProvider;

  private Provider<ImagePicker> provideImagePickerProvider;

  private MembersInjector<AddBabyActivity> addBabyActivityMembersInjector;

  private DaggerAddBabyComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideAddBabyPresenterProvider =
        DoubleCheck.provider(
            AddBabyModule_ProvideAddBabyPresenterFactory.create(builder.addBabyModule));
    // The picker provider does not depend on the presenter, so these two assignments could run in
    // either order. Only the injector below needs both of them.
    this.provideImagePickerProvider =
        DoubleCheck.provider(AddBabyModule_ProvideImagePickerFactory.create(builder.addBabyModule));
    this.addBabyActivityMembersInjector =
        AddBabyActivity_MembersInjector.create(
            provideAddBabyPresenterProvider, provideImagePickerProvider);
  }

  @Override
  public void inject(AddBabyActivity activity) {
    addBabyActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AddBabyModule addBabyModule;

    private Builder() {}

    public AddBabyComponent build() {
      // Without this check, the module factories would be handed a null module.
      if (addBabyModule == null) {
        throw new IllegalStateException(AddBabyModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddBabyComponent(this);
    }

    public Builder addBabyModule(AddBabyModule addBabyModule) {
      // A null module is rejected immediately with NullPointerException.
      this.addBabyModule = Preconditions.checkNotNull(addBabyModule);
      return this;
    }
  }
}
