package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.AddAlbumModule;
import com.example.feng.mybabyonline.ui.album.AddAlbumActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects an AddAlbumActivity with the objects of its AddAlbumModule.
 */
@Singleton
@Component(modules = AddAlbumModule.class)
public interface AddAlbumComponent {
    void inject(AddAlbumActivity activity);
}
