/*
 * Dagger module that holds one VideoGroundPlayActivity and, under @Singleton scope, supplies its
 * component with one presenter built around that activity.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.VideoGroundPlayPresenter;
import com.example.feng.mybabyonline.ui.videoground.VideoGroundPlayActivity;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenter of a VideoGroundPlayActivity.
 */
@Module
public class VideoGroundPlayModule {
    private VideoGroundPlayActivity activity;

    public VideoGroundPlayModule(VideoGroundPlayActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    VideoGroundPlayPresenter provideVideoGroundPlayPresenter() {
        // The activity is passed directly to the presenter constructor, and no other setup
        // happens.
        return new VideoGroundPlayPresenter(activity);
    }
}
