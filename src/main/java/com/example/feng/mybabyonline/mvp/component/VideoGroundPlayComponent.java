/*
 * Dagger component that fills VideoGroundPlayActivity with VideoGroundPlayModule's objects.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.VideoGroundPlayModule;
import com.example.feng.mybabyonline.ui.videoground.VideoGroundPlayActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a VideoGroundPlayActivity with the objects of its VideoGroundPlayModule.
 */
@Singleton
@Component(modules = VideoGroundPlayModule.class)
public interface VideoGroundPlayComponent {
    /**
     * Call this during setup, because until then the activity's injected fields are null.
     */
    void inject(VideoGroundPlayActivity activity);
}
