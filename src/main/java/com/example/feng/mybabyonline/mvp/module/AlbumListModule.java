/*
 * Dagger module that builds the album picker's adapter, presenter and refresh manager from the
 * activity and refresh layout. The manager takes the provided adapter and presenter and maps
 * pull-to-refresh to getData(true) and reaching the bottom to getData(false), so both gestures
 * feed the same presenter method.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.AlbumListPresenter;
import com.example.feng.mybabyonline.support.adapter.AlbumListAdapter;
import com.example.feng.mybabyonline.ui.album.AlbumListActivity;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the adapter, presenter and refresh manager of an AlbumListActivity.
 */
@Module
public class AlbumListModule {
    private AlbumListActivity activity;
    private FRefreshLayout frefreshLayout;

    public AlbumListModule(AlbumListActivity activity, FRefreshLayout frefreshLayout) {
        this.activity = activity;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    AlbumListAdapter provideAlbumListAdapter() {
        return new AlbumListAdapter(activity);
    }

    @Provides
    @Singleton
    AlbumListPresenter provideAlbumListPresenter() {
        return new AlbumListPresenter(activity);
    }

    /**
     * 相册列表：下拉刷新取第一页，滑到底部取下一页。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(final AlbumListPresenter presenter, AlbumListAdapter adapter) {
        // presenter is final so the anonymous listeners can capture it; no layout manager or
        // spacing is set here, unlike the album page module.
        return new FRefreshManager(activity, adapter, frefreshLayout)
                .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        presenter.getData(true);
                    }
                })
                .setOnLoadMoreListener(new OnBaseListener.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // false asks for the next page; whether a further page exists comes back
                        // to the view through loadMoreSuccess, whose null means none.
                        presenter.getData(false);
                    }
                })
                .build();
    }
}
