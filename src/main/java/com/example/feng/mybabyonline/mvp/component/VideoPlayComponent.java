package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.VideoPlayModule;
import com.example.feng.mybabyonline.ui.classes.VideoPlayActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a VideoPlayActivity with the objects of its VideoPlayModule.
 */
@Singleton
@Component(modules = VideoPlayModule.class)
public interface VideoPlayComponent {
    void inject(VideoPlayActivity activity);
}
