/*
 * Dagger module that builds the AddAlbumActivity's presenter around the activity passed in.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.AddAlbumPresenter;
import com.example.feng.mybabyonline.ui.album.AddAlbumActivity;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenter of an AddAlbumActivity.
 */
@Module
public class AddAlbumModule {
    private AddAlbumActivity activity;

    public AddAlbumModule(AddAlbumActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    AddAlbumPresenter provideAddAlbumPresenter() {
        return new AddAlbumPresenter(activity);
    }
}
