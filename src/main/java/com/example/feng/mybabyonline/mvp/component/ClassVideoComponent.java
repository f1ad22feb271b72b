package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.ClassVideoModule;
import com.example.feng.mybabyonline.ui.classes.ClassVideoFragment;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a ClassVideoFragment with the objects of its ClassVideoModule.
 */
@Singleton
@Component(modules = ClassVideoModule.class)
public interface ClassVideoComponent {
    void inject(ClassVideoFragment fragment);
}
