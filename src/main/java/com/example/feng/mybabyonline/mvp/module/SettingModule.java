/*
 * Supplies a presenter bound to the settings activity and an image picker for the head image.
 * Unlike the picker providers for class news and records, this one turns multi-select off and crop
 * on.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.SettingPresenter;
import com.example.feng.mybabyonline.ui.init.SettingActivity;
import com.lzy.imagepicker.ImagePicker;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenter of a SettingActivity and the image picker set up for choosing the head image.
 */
@Module
public class SettingModule {
    private SettingActivity activity;

    public SettingModule(SettingActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    SettingPresenter provideSettingPresenter() {
        return new SettingPresenter(activity);
    }

    /**
     * 头像：单选一张，裁成正方形
     */
    @Provides
    @Singleton
    ImagePicker provideImagePicker() {
        // Settings are written onto the object getInstance returns, so if other code writes to
        // that same picker later, its settings replace this single-select setup.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(1);
        imagePicker.setCrop(true);
        return imagePicker;
    }
}
