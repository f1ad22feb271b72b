package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.SettingModule;
import com.example.feng.mybabyonline.ui.init.SettingActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a SettingActivity with the presenter and image picker of its SettingModule.
 */
@Singleton
@Component(modules = SettingModule.class)
public interface SettingComponent {
    void inject(SettingActivity activity);
}
