/*
 * Dagger component that supplies SchoolListActivity from SchoolListModule.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.SchoolListModule;
import com.example.feng.mybabyonline.ui.user.SchoolListActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * 用 SchoolListModule 提供的对象注入选择学校（SchoolListActivity）。
 */
@Singleton
@Component(modules = SchoolListModule.class)
public interface SchoolListComponent {
    void inject(SchoolListActivity activity);
}
