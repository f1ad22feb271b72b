package com.example.feng.mybabyonline.mvp.module;

import com.lzy.imagepicker.ImagePicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module for an ImagePicker. This factory keeps none itself.
 */
public final class SendRecordModule_ProvideImagePickerFactory implements Factory<ImagePicker> {
  private final SendRecordModule module;

  public SendRecordModule_ProvideImagePickerFactory(SendRecordModule module) {
    // A null module throws AssertionError at construction time.
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ImagePicker get() {
    // A null picker from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideImagePicker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImagePicker> create(SendRecordModule module) {
    return new SendRecordModule_ProvideImagePickerFactory(module);
  }
}
