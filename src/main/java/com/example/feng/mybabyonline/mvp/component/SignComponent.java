package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.SignModule;
import com.example.feng.mybabyonline.ui.init.SignActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a SignActivity with the presenter of its SignModule.
 */
@Singleton
@Component(modules = SignModule.class)
public interface SignComponent {
    void inject(SignActivity activity);
}
