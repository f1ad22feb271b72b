/*
 * Dagger component giving the compose-mail activity the objects of MessageSendModule.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.MessageSendModule;
import com.example.feng.mybabyonline.ui.user.MessageSendActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * 用 MessageSendModule 提供的对象注入写邮件（MessageSendActivity）。
 */
@Singleton
@Component(modules = MessageSendModule.class)
public interface MessageSendComponent {
    /**
     * Fields marked for injection are null until this call.
     */
    void inject(MessageSendActivity activity);
}
