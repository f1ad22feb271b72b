package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.ClassMemberModule;
import com.example.feng.mybabyonline.ui.classes.ClassMemberFragment;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a ClassMemberFragment with the objects of its ClassMemberModule.
 */
@Singleton
@Component(modules = ClassMemberModule.class)
public interface ClassMemberComponent {
    void inject(ClassMemberFragment fragment);
}
