/*
 * Serves ImagePicker objects by delegating each get() to AddBabyModule.provideImagePicker() and
 * refusing a null return.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.lzy.imagepicker.ImagePicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddBabyModule_ProvideImagePickerFactory implements Factory<ImagePicker> {
  private final AddBabyModule module;

  /**
   * Null module means AssertionError at construction, so get() can dereference the field freely.
   */
  public AddBabyModule_ProvideImagePickerFactory(AddBabyModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ImagePicker get() {
    return Preconditions.checkNotNull(
        module.provideImagePicker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImagePicker> create(AddBabyModule module) {
    return new AddBabyModule_ProvideImagePickerFactory(module);
  }
}
