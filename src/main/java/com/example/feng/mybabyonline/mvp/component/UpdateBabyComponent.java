/*
 * Dagger component feeding the edit-baby screen from UpdateBabyModule.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.UpdateBabyModule;
import com.example.feng.mybabyonline.ui.user.UpdateBabyActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * 用 UpdateBabyModule 提供的对象注入修改宝宝资料（UpdateBabyActivity）。
 */
@Singleton
@Component(modules = UpdateBabyModule.class)
public interface UpdateBabyComponent {
    /**
     * Call this before any injected field is used.
     */
    void inject(UpdateBabyActivity activity);
}
