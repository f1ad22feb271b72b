/*
 * Dagger module that holds one VideoGroundPageFragment and, through the @Singleton scope, gives a
 * component built from it a single presenter made around that fragment.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.VideoGroundPagePresenter;
import com.example.feng.mybabyonline.ui.videoground.VideoGroundPageFragment;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenter of a VideoGroundPageFragment.
 */
@Module
public class VideoGroundPageModule {
    private VideoGroundPageFragment fragment;

    public VideoGroundPageModule(VideoGroundPageFragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    @Singleton
    VideoGroundPagePresenter provideVideoGroundPagePresenter() {
        // The fragment goes straight to the presenter's constructor, and nothing else is
        // configured.
        return new VideoGroundPagePresenter(fragment);
    }
}
