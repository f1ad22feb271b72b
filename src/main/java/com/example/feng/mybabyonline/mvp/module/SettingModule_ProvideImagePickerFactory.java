package com.example.feng.mybabyonline.mvp.module;

import com.lzy.imagepicker.ImagePicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module for an ImagePicker. Nothing is cached here.
 */
public final class SettingModule_ProvideImagePickerFactory implements Factory<ImagePicker> {
  private final SettingModule module;

  public SettingModule_ProvideImagePickerFactory(SettingModule module) {
    // A null module throws AssertionError at construction.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ImagePicker get() {
    // A null picker from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideImagePicker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImagePicker> create(SettingModule module) {
    return new SettingModule_ProvideImagePickerFactory(module);
  }
}
