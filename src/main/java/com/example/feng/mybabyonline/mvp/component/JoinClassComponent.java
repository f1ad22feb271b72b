/*
 * Dagger component handing JoinClassModule's objects to the join-class screen.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.JoinClassModule;
import com.example.feng.mybabyonline.ui.user.JoinClassActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * 用 JoinClassModule 提供的对象注入申请加入班级（JoinClassActivity）。
 */
@Singleton
@Component(modules = JoinClassModule.class)
public interface JoinClassComponent {
    /**
     * Run this before the screen reads its injected fields.
     */
    void inject(JoinClassActivity activity);
}
