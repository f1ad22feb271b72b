package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.AlbumModule;
import com.example.feng.mybabyonline.ui.album.AlbumFragment;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects an AlbumFragment with the objects of its AlbumModule.
 */
@Singleton
@Component(modules = AlbumModule.class)
public interface AlbumComponent {
    void inject(AlbumFragment fragment);
}
