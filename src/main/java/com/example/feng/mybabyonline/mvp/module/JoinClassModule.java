/*
 * Holds a JoinClassActivity given at construction and passes it to each JoinClassPresenter this
 * module creates.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.JoinClassPresenter;
import com.example.feng.mybabyonline.ui.user.JoinClassActivity;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenter of a JoinClassActivity.
 */
@Module
public class JoinClassModule {
    private JoinClassActivity activity;

    public JoinClassModule(JoinClassActivity activity) {
        this.activity = activity;
    }

    /**
     * Under a singleton-scoped component, Dagger reuses the first presenter rather than calling
     * this method again.
     */
    @Provides
    @Singleton
    JoinClassPresenter provideJoinClassPresenter() {
        return new JoinClassPresenter(activity);
    }
}
