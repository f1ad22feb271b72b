/*
 * Dagger component supplying ShowSchoolAlbumActivity with what ShowSchoolAlbumModule provides.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.ShowSchoolAlbumModule;
import com.example.feng.mybabyonline.ui.classes.ShowSchoolAlbumActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a ShowSchoolAlbumActivity with the objects of its ShowSchoolAlbumModule.
 */
@Singleton
@Component(modules = ShowSchoolAlbumModule.class)
public interface ShowSchoolAlbumComponent {
    /**
     * Injected fields read before this call are still null, so call it during setup.
     */
    void inject(ShowSchoolAlbumActivity activity);
}
