/*
 * Dagger component filling the inbox fragment with MessageReceiveBoxModule's objects.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.MessageReceiveBoxModule;
import com.example.feng.mybabyonline.ui.user.MessageReceiveBoxFragment;

import javax.inject.Singleton;

import dagger.Component;

/**
 * 用 MessageReceiveBoxModule 提供的对象注入收件箱（MessageReceiveBoxFragment）。
 */
@Singleton
@Component(modules = MessageReceiveBoxModule.class)
public interface MessageReceiveBoxComponent {
    /**
     * The fragment's injected fields stay null until this is called on it.
     */
    void inject(MessageReceiveBoxFragment fragment);
}
