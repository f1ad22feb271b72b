/*
 * Dagger component filling the sent box fragment from MessageSendBoxModule.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.MessageSendBoxModule;
import com.example.feng.mybabyonline.ui.user.MessageSendBoxFragment;

import javax.inject.Singleton;

import dagger.Component;

/**
 * 用 MessageSendBoxModule 提供的对象注入发件箱（MessageSendBoxFragment）。
 */
@Singleton
@Component(modules = MessageSendBoxModule.class)
public interface MessageSendBoxComponent {
    /**
     * Call this before the fragment reads any injected field. A second call sets the fields again.
     */
    void inject(MessageSendBoxFragment fragment);
}
