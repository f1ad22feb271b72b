/*
 * Fills SettingActivity's presenter and imagePicker fields from two Dagger providers. The
 * constructor rejects either null provider with AssertionError, and create is a static factory for
 * the same object. injectMembers throws NullPointerException for a null activity, then calls get()
 * on each provider at every injection. The two static inject methods set one field each without
 * the null check. The direct field writes work because both fields are package-private and this
 * class shares their package.
 */
package com.example.feng.mybabyonline.ui.init;

import com.example.feng.mybabyonline.mvp.presenter.SettingPresenter;
import com.lzy.imagepicker.ImagePicker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<SettingPresenter> presenterProvider;

  private final Provider<ImagePicker> imagePickerProvider;

  public SettingActivity_MembersInjector(
      Provider<SettingPresenter> presenterProvider, Provider<ImagePicker> imagePickerProvider) {
    if (presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
    if (imagePickerProvider == null) {
      throw new AssertionError();
    }
    this.imagePickerProvider = imagePickerProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<SettingPresenter> presenterProvider, Provider<ImagePicker> imagePickerProvider) {
    return new SettingActivity_MembersInjector(presenterProvider, imagePickerProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() call returns whatever the provider's binding yields, so whether the presenter is
    // shared or new depends on how the module provides it.
    instance.presenter = presenterProvider.get();
    instance.imagePicker = imagePickerProvider.get();
  }

  public static void injectPresenter(
      SettingActivity instance, Provider<SettingPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectImagePicker(
      SettingActivity instance, Provider<ImagePicker> imagePickerProvider) {
    instance.imagePicker = imagePickerProvider.get();
  }
}
