package com.example.feng.mybabyonline.mvp.module;

import com.lzy.imagepicker.ImagePicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module for an image picker. No instance is held between calls.
 */
public final class UpdateBabyModule_ProvideImagePickerFactory implements Factory<ImagePicker> {
  private final UpdateBabyModule module;

  public UpdateBabyModule_ProvideImagePickerFactory(UpdateBabyModule module) {
    // A null module throws AssertionError at construction, not on first get().
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ImagePicker get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideImagePicker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImagePicker> create(UpdateBabyModule module) {
    return new UpdateBabyModule_ProvideImagePickerFactory(module);
  }
}
