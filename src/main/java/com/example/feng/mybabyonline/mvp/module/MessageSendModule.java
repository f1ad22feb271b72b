/*
 * Keeps the MessageSendActivity given at construction and creates the MessageSendPresenter from
 * it.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.MessageSendPresenter;
import com.example.feng.mybabyonline.ui.user.MessageSendActivity;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenter of a MessageSendActivity.
 */
@Module
public class MessageSendModule {
    private MessageSendActivity activity;

    public MessageSendModule(MessageSendActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    MessageSendPresenter provideMessageSendPresenter() {
        return new MessageSendPresenter(activity);
    }
}
