package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.SendRecordModule;
import com.example.feng.mybabyonline.ui.record.SendRecordActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a SendRecordActivity with the objects of its SendRecordModule.
 */
@Singleton
@Component(modules = SendRecordModule.class)
public interface SendRecordComponent {
    void inject(SendRecordActivity activity);
}
