/*
 * Dagger module for one VideoGroundFragment and its FRefreshLayout. It builds the video list's
 * presenter and adapter and joins them in a refresh manager. The manager method receives the
 * scoped presenter and adapter as parameters, so the listeners call the same presenter the
 * fragment gets injected, and the grid binds the same adapter. Pull-down and reaching the bottom
 * both go to the presenter's getData and differ only in its boolean argument.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.VideoGroundPresenter;
import com.example.feng.mybabyonline.support.adapter.VideoGroundAdapter;
import com.example.feng.mybabyonline.ui.videoground.VideoGroundFragment;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenter, the adapter and the refresh manager of a VideoGroundFragment's list.
 */
@Module
public class VideoGroundModule {
    private VideoGroundFragment fragment;
    private FRefreshLayout frefreshLayout;

    public VideoGroundModule(VideoGroundFragment fragment, FRefreshLayout frefreshLayout) {
        this.fragment = fragment;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    VideoGroundPresenter provideVideoGroundPresenter() {
        return new VideoGroundPresenter(fragment);
    }

    @Provides
    @Singleton
    VideoGroundAdapter provideVideoGroundAdapter() {
        return new VideoGroundAdapter();
    }

    /**
     * 两列网格；下拉刷新取第一页，滑到底部取下一页。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(final VideoGroundPresenter presenter, VideoGroundAdapter adapter) {
        // fragment.getActivity() is read once, when Dagger builds the manager, so the fragment
        // must be attached by then or the manager and grid layout receive null.
        return new FRefreshManager(fragment.getActivity(), adapter, frefreshLayout)
                .setLayoutManager(new MyGridLayoutManager(fragment.getActivity(), 2))
                .spaceDecoration(3)
                .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The argument is true only here, on pull-down.
                        presenter.getData(true);
                    }
                })
                .setOnLoadMoreListener(new OnBaseListener.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Load-more passes false. That boolean is the only thing distinguishing
                        // this call from the refresh call above.
                        presenter.getData(false);
                    }
                })
                .build();
    }
}
