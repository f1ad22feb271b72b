/*
 * Dagger module that holds one SignActivity and builds that activity's presenter from it.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.SignPresenter;
import com.example.feng.mybabyonline.ui.init.SignActivity;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenter of a SignActivity.
 */
@Module
public class SignModule {
    private SignActivity activity;

    public SignModule(SignActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    SignPresenter provideSignPresenter() {
        // The presenter is given the activity. The @Singleton scope makes a component built from
        // this module reuse this one presenter.
        return new SignPresenter(activity);
    }
}
