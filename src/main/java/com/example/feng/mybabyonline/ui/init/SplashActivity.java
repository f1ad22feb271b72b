/*
 * Launcher activity built on BaseActivity's hooks: it names the splash layout, builds a Dagger
 * SplashComponent around a SplashModule holding this activity to fill splashPresenter, and hands
 * all startup work to the presenter in initData.
 */
package com.example.feng.mybabyonline.ui.init;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.mvp.component.DaggerSplashComponent;
import com.example.feng.mybabyonline.mvp.module.SplashModule;
import com.example.feng.mybabyonline.mvp.presenter.SplashPresenter;

import javax.inject.Inject;

/**
 * The launcher: asks for the permissions, then logs in again or opens the login screen.
 */
public class SplashActivity extends BaseActivity {

    @Inject
    SplashPresenter splashPresenter;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void setupInjector() {
        DaggerSplashComponent.builder()
                .splashModule(new SplashModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        // splashPresenter is set only by setupInjector, so this hook needs that one to have run
        // first.
        splashPresenter.initData();
    }
}
