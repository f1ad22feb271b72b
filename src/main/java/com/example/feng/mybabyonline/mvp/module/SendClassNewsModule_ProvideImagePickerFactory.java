/*
 * Hands each caller the picker from the module's provideImagePicker, calling it anew on every
 * get() and holding nothing but the module.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.lzy.imagepicker.ImagePicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the image picker configured by the module.
 */
public final class SendClassNewsModule_ProvideImagePickerFactory implements Factory<ImagePicker> {
  private final SendClassNewsModule module;

  public SendClassNewsModule_ProvideImagePickerFactory(SendClassNewsModule module) {
    // A null module throws AssertionError at construction rather than at the first get().
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ImagePicker get() {
    // Rejects a null picker with NullPointerException.
    return Preconditions.checkNotNull(
        module.provideImagePicker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImagePicker> create(SendClassNewsModule module) {
    return new SendClassNewsModule_ProvideImagePickerFactory(module);
  }
}
