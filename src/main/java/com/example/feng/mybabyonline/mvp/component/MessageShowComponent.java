/*
 * Dagger component giving the mail viewer activity the objects of MessageShowModule.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.MessageShowModule;
import com.example.feng.mybabyonline.ui.user.MessageShowActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * 用 MessageShowModule 提供的对象注入查看邮件（MessageShowActivity）。
 */
@Singleton
@Component(modules = MessageShowModule.class)
public interface MessageShowComponent {
    /**
     * Call this before the activity reads its injected fields.
     */
    void inject(MessageShowActivity activity);
}
