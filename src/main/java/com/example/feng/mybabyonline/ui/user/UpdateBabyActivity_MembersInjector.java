/*
 * A Dagger members injector for UpdateBabyActivity. It holds one provider for the presenter and
 * one for the image picker, and injectMembers takes a value from each and writes it into the
 * activity's package-visible fields. The static inject methods set a single field each from a
 * given provider.
 */
package com.example.feng.mybabyonline.ui.user;

import com.example.feng.mybabyonline.mvp.presenter.UpdateBabyPresenter;
import com.lzy.imagepicker.ImagePicker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateBabyActivity_MembersInjector
    implements MembersInjector<UpdateBabyActivity> {
  private final Provider<UpdateBabyPresenter> presenterProvider;

  private final Provider<ImagePicker> imagePickerProvider;

  public UpdateBabyActivity_MembersInjector(
      Provider<UpdateBabyPresenter> presenterProvider,
      Provider<ImagePicker> imagePickerProvider) {
    // Both providers are checked for null at construction, so injectMembers can call get on them
    // without further checks.
    if (presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
    if (imagePickerProvider == null) {
      throw new AssertionError();
    }
    this.imagePickerProvider = imagePickerProvider;
  }

  public static MembersInjector<UpdateBabyActivity> create(
      Provider<UpdateBabyPresenter> presenterProvider,
      Provider<ImagePicker> imagePickerProvider) {
    return new UpdateBabyActivity_MembersInjector(presenterProvider, imagePickerProvider);
  }

  @Override
  public void injectMembers(UpdateBabyActivity instance) {
    // A null activity is rejected with a message rather than failing later on a field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again, so whether the activity receives a shared or a new instance
    // depends on the provider's scope.
    instance.presenter = presenterProvider.get();
    instance.imagePicker = imagePickerProvider.get();
  }

  public static void injectPresenter(
      UpdateBabyActivity instance, Provider<UpdateBabyPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectImagePicker(
      UpdateBabyActivity instance, Provider<ImagePicker> imagePickerProvider) {
    instance.imagePicker = imagePickerProvider.get();
  }
}
