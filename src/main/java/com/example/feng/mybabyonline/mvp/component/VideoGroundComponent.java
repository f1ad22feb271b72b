package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.VideoGroundModule;
import com.example.feng.mybabyonline.ui.videoground.VideoGroundFragment;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a VideoGroundFragment with the objects of its VideoGroundModule.
 */
@Singleton
@Component(modules = VideoGroundModule.class)
public interface VideoGroundComponent {
    void inject(VideoGroundFragment fragment);
}
