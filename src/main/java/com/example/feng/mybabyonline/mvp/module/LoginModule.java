/*
 * Keeps the LoginActivity passed at construction and builds the LoginPresenter around it.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.LoginPresenter;
import com.example.feng.mybabyonline.ui.init.LoginActivity;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenter of a LoginActivity.
 */
@Module
public class LoginModule {
    private LoginActivity activity;

    public LoginModule(LoginActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    LoginPresenter provideLoginPresenter() {
        return new LoginPresenter(activity);
    }
}
