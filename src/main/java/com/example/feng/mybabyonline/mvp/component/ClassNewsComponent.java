package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.ClassNewsModule;
import com.example.feng.mybabyonline.ui.classes.ClassNewsFragment;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a ClassNewsFragment with the objects of its ClassNewsModule.
 */
@Singleton
@Component(modules = ClassNewsModule.class)
public interface ClassNewsComponent {
    void inject(ClassNewsFragment fragment);
}
