/*
 * Dagger component feeding ClassListActivity the objects that ClassListModule provides.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.ClassListModule;
import com.example.feng.mybabyonline.ui.user.ClassListActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * 用 ClassListModule 提供的对象注入选择班级（ClassListActivity）。
 */
@Singleton
@Component(modules = ClassListModule.class)
public interface ClassListComponent {
    /**
     * Inject before any injected field is read, or that field is still null.
     */
    void inject(ClassListActivity activity);
}
