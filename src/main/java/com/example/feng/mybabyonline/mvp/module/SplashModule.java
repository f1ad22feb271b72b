/*
 * Dagger module that holds one SplashActivity and builds the splash screen's presenter around it.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.SplashPresenter;
import com.example.feng.mybabyonline.ui.init.SplashActivity;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenter of a SplashActivity.
 */
@Module
public class SplashModule {
    private SplashActivity activity;

    public SplashModule(SplashActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    SplashPresenter provideSplashPresenter() {
        // The presenter receives the activity. @Singleton makes a component built from this module
        // return this one instance on every request.
        return new SplashPresenter(activity);
    }
}
