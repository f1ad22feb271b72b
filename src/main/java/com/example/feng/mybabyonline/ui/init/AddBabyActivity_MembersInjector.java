/*
 * Fills the two @Inject fields of AddBabyActivity, presenter and imagePicker, from Dagger
 * providers. The constructor or create stores the providers, and injectMembers pulls one value
 * from each onto the given activity; the static helpers set a single field the same way.
 */
package com.example.feng.mybabyonline.ui.init;

import com.example.feng.mybabyonline.mvp.presenter.AddBabyPresenter;
import com.lzy.imagepicker.ImagePicker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddBabyActivity_MembersInjector
    implements MembersInjector<AddBabyActivity> {
  private final Provider<AddBabyPresenter> presenterProvider;

  private final Provider<ImagePicker> imagePickerProvider;

  /**
   * A null provider fails at construction with AssertionError instead of failing later during
   * injection.
   */
  public AddBabyActivity_MembersInjector(
      Provider<AddBabyPresenter> presenterProvider,
      Provider<ImagePicker> imagePickerProvider) {
    if (presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
    if (imagePickerProvider == null) {
      throw new AssertionError();
    }
    this.imagePickerProvider = imagePickerProvider;
  }

  public static MembersInjector<AddBabyActivity> create(
      Provider<AddBabyPresenter> presenterProvider,
      Provider<ImagePicker> imagePickerProvider) {
    return new AddBabyActivity_MembersInjector(presenterProvider, imagePickerProvider);
  }

  @Override
  public void injectMembers(AddBabyActivity instance) {
    // Rejects a null activity before touching the providers; each call asks the providers again,
    // so whether instances are shared depends on the providers' scope.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.imagePicker = imagePickerProvider.get();
  }

  public static void injectPresenter(
      AddBabyActivity instance, Provider<AddBabyPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectImagePicker(
      AddBabyActivity instance, Provider<ImagePicker> imagePickerProvider) {
    instance.imagePicker = imagePickerProvider.get();
  }
}
