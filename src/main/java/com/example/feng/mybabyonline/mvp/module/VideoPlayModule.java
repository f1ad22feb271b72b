/*
 * Dagger module that stores one VideoPlayActivity and, under @Singleton scope, gives its component
 * a single presenter created with that activity.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.VideoPlayPresenter;
import com.example.feng.mybabyonline.ui.classes.VideoPlayActivity;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenter of a VideoPlayActivity.
 */
@Module
public class VideoPlayModule {
    private VideoPlayActivity activity;

    public VideoPlayModule(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    VideoPlayPresenter provideVideoPlayPresenter() {
        // The presenter's only input is the activity.
        return new VideoPlayPresenter(activity);
    }
}
