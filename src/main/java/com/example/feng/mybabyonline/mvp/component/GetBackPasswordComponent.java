/*
 * Dagger component that puts the presenter from GetBackPasswordModule into the password recovery
 * screen.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.GetBackPasswordModule;
import com.example.feng.mybabyonline.ui.init.GetBackPasswordActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a GetBackPasswordActivity with the presenter of its GetBackPasswordModule.
 */
@Singleton
@Component(modules = GetBackPasswordModule.class)
public interface GetBackPasswordComponent {
    /**
     * Until this runs, the activity's injected presenter field is null.
     */
    void inject(GetBackPasswordActivity activity);
}
