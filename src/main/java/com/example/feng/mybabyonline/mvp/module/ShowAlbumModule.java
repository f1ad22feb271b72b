/*
 * Supplies the parts of the album screen from the activity and refresh layout passed in: an
 * adapter and a presenter built on the activity, and a grid manager that wires them together. The
 * presenter handed to the manager is captured by the refresh listener, so pulling down calls back
 * into that same presenter.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.ShowAlbumPresenter;
import com.example.feng.mybabyonline.support.adapter.ShowAlbumAdapter;
import com.example.feng.mybabyonline.ui.album.ShowAlbumActivity;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the adapter, presenter and photo grid of a ShowAlbumActivity.
 */
@Module
public class ShowAlbumModule {
    private ShowAlbumActivity activity;
    private FRefreshLayout frefreshLayout;

    public ShowAlbumModule(ShowAlbumActivity activity, FRefreshLayout frefreshLayout) {
        this.activity = activity;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    ShowAlbumAdapter provideShowAlbumAdapter() {
        return new ShowAlbumAdapter(activity);
    }

    @Provides
    @Singleton
    ShowAlbumPresenter provideShowAlbumPresenter() {
        return new ShowAlbumPresenter(activity);
    }

    /**
     * 三列照片网格；下拉刷新重新取这个相册。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(final ShowAlbumPresenter presenter, ShowAlbumAdapter adapter) {
        // With three columns, an album of 10 photos takes four rows: 3, 3, 3 and 1.
        return new FRefreshManager(activity, adapter, frefreshLayout)
                .setLayoutManager(new MyGridLayoutManager(activity, 3))
                .spaceDecoration(5)
                .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // getData is called without arguments, so this listener passes nothing
                        // about the album to the presenter.
                        presenter.getData();
                    }
                })
                .build();
    }
}
