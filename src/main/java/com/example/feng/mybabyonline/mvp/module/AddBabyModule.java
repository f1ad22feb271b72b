package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.AddBabyPresenter;
import com.example.feng.mybabyonline.ui.init.AddBabyActivity;
import com.lzy.imagepicker.ImagePicker;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenter of an AddBabyActivity and the image picker set up for choosing the baby's head image.
 */
@Module
public class AddBabyModule {
    private AddBabyActivity activity;

    public AddBabyModule(AddBabyActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    AddBabyPresenter provideAddBabyPresenter() {
        return new AddBabyPresenter(activity);
    }

    /**
     * 宝宝头像：单选一张，裁成正方形
     */
    @Provides
    @Singleton
    ImagePicker provideImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(1);
        imagePicker.setCrop(true);
        return imagePicker;
    }
}
