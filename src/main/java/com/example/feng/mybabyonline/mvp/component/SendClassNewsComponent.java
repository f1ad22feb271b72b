package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.SendClassNewsModule;
import com.example.feng.mybabyonline.ui.classes.SendClassNewsActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a SendClassNewsActivity with the objects of its SendClassNewsModule.
 */
@Singleton
@Component(modules = SendClassNewsModule.class)
public interface SendClassNewsComponent {
    void inject(SendClassNewsActivity activity);
}
