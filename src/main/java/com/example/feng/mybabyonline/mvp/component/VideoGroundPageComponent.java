/*
 * Dagger component that fills VideoGroundPageFragment with VideoGroundPageModule's objects.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.VideoGroundPageModule;
import com.example.feng.mybabyonline.ui.videoground.VideoGroundPageFragment;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a VideoGroundPageFragment with the objects of its VideoGroundPageModule.
 */
@Singleton
@Component(modules = VideoGroundPageModule.class)
public interface VideoGroundPageComponent {
    void inject(VideoGroundPageFragment fragment);
}
