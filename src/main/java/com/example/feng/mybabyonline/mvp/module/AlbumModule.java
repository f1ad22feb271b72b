/*
 * Dagger module that builds the album page's adapter, presenter and refresh manager from the
 * fragment and refresh layout. The adapter and presenter are built from the fragment itself, while
 * the manager needs the hosting activity as context; refresh and load-more both go through the
 * presenter's getData.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.AlbumPresenter;
import com.example.feng.mybabyonline.support.adapter.AlbumAdapter;
import com.example.feng.mybabyonline.ui.album.AlbumFragment;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the adapter, presenter and refresh manager of an AlbumFragment's album list.
 */
@Module
public class AlbumModule {
    private AlbumFragment fragment;
    private FRefreshLayout frefreshLayout;

    public AlbumModule(AlbumFragment fragment, FRefreshLayout frefreshLayout) {
        this.fragment = fragment;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    AlbumAdapter provideAlbumAdapter() {
        return new AlbumAdapter(fragment);
    }

    @Provides
    @Singleton
    AlbumPresenter provideAlbumPresenter() {
        return new AlbumPresenter(fragment);
    }

    /**
     * 两列相册卡片；下拉刷新取第一页，滑到底部取下一页。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(final AlbumPresenter presenter, AlbumAdapter adapter) {
        // getActivity is read when this provider runs and returns null while the fragment is
        // detached, so the component must be built after the fragment is attached.
        return new FRefreshManager(fragment.getActivity(), adapter, frefreshLayout)
                .setLayoutManager(new MyGridLayoutManager(fragment.getActivity(), 2))
                .spaceDecoration(8)
                .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        presenter.getData(true);
                    }
                })
                .setOnLoadMoreListener(new OnBaseListener.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        presenter.getData(false);
                    }
                })
                .build();
    }
}
