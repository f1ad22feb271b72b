package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.AddBabyModule;
import com.example.feng.mybabyonline.ui.init.AddBabyActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects an AddBabyActivity with the presenter and image picker of its AddBabyModule.
 */
@Singleton
@Component(modules = AddBabyModule.class)
public interface AddBabyComponent {
    void inject(AddBabyActivity activity);
}
