package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.RecordModule;
import com.example.feng.mybabyonline.ui.record.RecordFragment;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a RecordFragment with the objects of its RecordModule.
 */
@Singleton
@Component(modules = RecordModule.class)
public interface RecordComponent {
    void inject(RecordFragment fragment);
}
