package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.AddAlbumPhotoModule;
import com.example.feng.mybabyonline.ui.album.AddAlbumPhotoActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects an AddAlbumPhotoActivity with the objects of its AddAlbumPhotoModule.
 */
@Singleton
@Component(modules = AddAlbumPhotoModule.class)
public interface AddAlbumPhotoComponent {
    void inject(AddAlbumPhotoActivity activity);
}
