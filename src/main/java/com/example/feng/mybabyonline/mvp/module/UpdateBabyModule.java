/*
 * Dagger module for one UpdateBabyActivity that builds two scoped objects: a presenter tied to the
 * activity, and an image picker configured for choosing a head image.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.UpdateBabyPresenter;
import com.example.feng.mybabyonline.ui.user.UpdateBabyActivity;
import com.lzy.imagepicker.ImagePicker;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenter of an UpdateBabyActivity and the image picker set up for the baby's head image.
 */
@Module
public class UpdateBabyModule {
    private UpdateBabyActivity activity;

    public UpdateBabyModule(UpdateBabyActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    UpdateBabyPresenter provideUpdateBabyPresenter() {
        // The presenter is constructed with the activity it serves.
        return new UpdateBabyPresenter(activity);
    }

    /**
     * 宝宝头像：单选一张，裁成正方形
     */
    @Provides
    @Singleton
    ImagePicker provideImagePicker() {
        // getInstance returns the library's shared picker, so the settings below change that
        // instance for any other code using it, not a private copy.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(1);
        imagePicker.setCrop(true);
        return imagePicker;
    }
}
