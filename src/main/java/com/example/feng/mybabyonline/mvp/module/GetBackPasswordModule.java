/*
 * Holds a GetBackPasswordActivity given at construction and passes it to the
 * GetBackPasswordPresenter it provides.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.GetBackPasswordPresenter;
import com.example.feng.mybabyonline.ui.init.GetBackPasswordActivity;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenter of a GetBackPasswordActivity.
 */
@Module
public class GetBackPasswordModule {
    private GetBackPasswordActivity activity;

    public GetBackPasswordModule(GetBackPasswordActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    GetBackPasswordPresenter provideGetBackPasswordPresenter() {
        return new GetBackPasswordPresenter(activity);
    }
}
