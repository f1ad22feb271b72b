/*
 * Dagger component feeding UserFragment from UserModule.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.UserModule;
import com.example.feng.mybabyonline.ui.user.UserFragment;

import javax.inject.Singleton;

import dagger.Component;

/**
 * 用 UserModule 提供的对象注入“我的”页面（UserFragment）。
 */
@Singleton
@Component(modules = UserModule.class)
public interface UserComponent {
    /**
     * The fields stay null until this runs on the fragment.
     */
    void inject(UserFragment fragment);
}
