/*
 * Dagger component that fills BabyListActivity from BabyListModule, with @Singleton scope.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.BabyListModule;
import com.example.feng.mybabyonline.ui.user.BabyListActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * 用 BabyListModule 提供的对象注入宝宝列表（BabyListActivity）。
 */
@Singleton
@Component(modules = BabyListModule.class)
public interface BabyListComponent {
    /**
     * Scoped objects are shared only within one built component, so each new build gives new ones.
     */
    void inject(BabyListActivity activity);
}
