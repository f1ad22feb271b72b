package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.AlbumListModule;
import com.example.feng.mybabyonline.ui.album.AlbumListActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects an AlbumListActivity with the objects of its AlbumListModule.
 */
@Singleton
@Component(modules = AlbumListModule.class)
public interface AlbumListComponent {
    void inject(AlbumListActivity activity);
}
