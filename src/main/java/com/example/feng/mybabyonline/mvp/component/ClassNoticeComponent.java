package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.ClassNoticeModule;
import com.example.feng.mybabyonline.ui.classes.ClassNoticeFragment;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a ClassNoticeFragment with the objects of its ClassNoticeModule.
 */
@Singleton
@Component(modules = ClassNoticeModule.class)
public interface ClassNoticeComponent {
    void inject(ClassNoticeFragment fragment);
}
