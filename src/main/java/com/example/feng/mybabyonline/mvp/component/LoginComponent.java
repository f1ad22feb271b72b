package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.LoginModule;
import com.example.feng.mybabyonline.ui.init.LoginActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a LoginActivity with the presenter of its LoginModule.
 */
@Singleton
@Component(modules = LoginModule.class)
public interface LoginComponent {
    void inject(LoginActivity activity);
}
