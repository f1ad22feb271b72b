package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.ShowAlbumModule;
import com.example.feng.mybabyonline.ui.album.ShowAlbumActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects a ShowAlbumActivity with the objects of its ShowAlbumModule.
 */
@Singleton
@Component(modules = ShowAlbumModule.class)
public interface ShowAlbumComponent {
    void inject(ShowAlbumActivity activity);
}
