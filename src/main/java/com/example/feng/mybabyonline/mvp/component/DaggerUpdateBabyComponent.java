/*
 * Gives UpdateBabyActivity an UpdateBabyPresenter and an ImagePicker, both produced by one
 * UpdateBabyModule. After the module is set on the Builder and build() is called, initialize wraps
 * each module factory in DoubleCheck and builds a members injector over the two cached providers.
 * inject hands the activity to that injector, so activities injected through the same component
 * share one presenter and one picker.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.UpdateBabyModule;
import com.example.feng.mybabyonline.mvp.module.UpdateBabyModule_ProvideImagePickerFactory;
import com.example.feng.mybabyonline.mvp.module.UpdateBabyModule_ProvideUpdateBabyPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.UpdateBabyPresenter;
import com.example.feng.mybabyonline.ui.user.UpdateBabyActivity;
import com.example.feng.mybabyonline.ui.user.UpdateBabyActivity_MembersInjector;
import com.lzy.imagepicker.ImagePicker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUpdateBabyComponent implements UpdateBabyComponent {
  private Provider<UpdateBabyPresenter> provideUpdateBabyPresenterProvider;

  private Provider<ImagePicker> provideImagePickerProvider;

  private MembersInjector<UpdateBabyActivity> updateBabyActivityMembersInjector;

  private DaggerUpdateBabyComponent(Builder builder) {
    // Only reachable with null if the constructor is bypassed, since build() always passes this
    // Builder.
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The first get() runs the module's presenter factory; later calls return that stored
    // presenter.
    this.provideUpdateBabyPresenterProvider =
        DoubleCheck.provider(
            UpdateBabyModule_ProvideUpdateBabyPresenterFactory.create(builder.updateBabyModule));

    // Independent of the presenter provider, so the order of these two assignments does not
    // matter, but both must be set before the injector is built below.
    this.provideImagePickerProvider =
        DoubleCheck.provider(
            UpdateBabyModule_ProvideImagePickerFactory.create(builder.updateBabyModule));

    // Argument order matters here: presenter provider first, image picker provider second.
    this.updateBabyActivityMembersInjector =
        UpdateBabyActivity_MembersInjector.create(
            provideUpdateBabyPresenterProvider, provideImagePickerProvider);
  }

  @Override
  public void inject(UpdateBabyActivity activity) {
    updateBabyActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private UpdateBabyModule updateBabyModule;

    private Builder() {}

    public UpdateBabyComponent build() {
      // Without updateBabyModule(...) there is nothing to build from, so this throws
      // IllegalStateException.
      if (updateBabyModule == null) {
        throw new IllegalStateException(UpdateBabyModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerUpdateBabyComponent(this);
    }

    public Builder updateBabyModule(UpdateBabyModule updateBabyModule) {
      // Preconditions.checkNotNull turns a null argument into an immediate NullPointerException.
      this.updateBabyModule = Preconditions.checkNotNull(updateBabyModule);
      return this;
    }
  }
}
