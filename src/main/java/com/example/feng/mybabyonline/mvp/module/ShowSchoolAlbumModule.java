/*
 * Dagger module bound to one ShowSchoolAlbumActivity. The constructor keeps only the activity, and
 * the single provider method builds the photo adapter from it.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.ShowSchoolAlbumAdapter;
import com.example.feng.mybabyonline.ui.classes.ShowSchoolAlbumActivity;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the photo adapter of a ShowSchoolAlbumActivity (the activity builds its own refresh manager).
 */
@Module
public class ShowSchoolAlbumModule {
    private ShowSchoolAlbumActivity activity;

    public ShowSchoolAlbumModule(ShowSchoolAlbumActivity activity, FRefreshLayout frefreshLayout) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    ShowSchoolAlbumAdapter provideShowSchoolAlbumAdapter() {
        // The activity is the adapter's only constructor argument. With @Singleton, a component
        // built from this module keeps one adapter and hands it out for every injection.
        return new ShowSchoolAlbumAdapter(activity);
    }
}
