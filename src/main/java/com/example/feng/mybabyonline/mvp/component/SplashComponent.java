package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.SplashModule;
import com.example.feng.mybabyonline.ui.init.SplashActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a SplashActivity with the presenter of its SplashModule.
 */
@Singleton
@Component(modules = SplashModule.class)
public interface SplashComponent {
    void inject(SplashActivity activity);
}
