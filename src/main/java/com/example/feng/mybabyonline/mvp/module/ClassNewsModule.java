/*
 * Dagger module that builds the feed parts of a ClassNewsFragment from the fragment and its
 * FRefreshLayout. The adapter and the presenter each hold the fragment. The refresh manager joins
 * the adapter to the layout with the fragment's activity as context, a divider colour from the app
 * resources, and refresh and load-more callbacks into the presenter. All three are @Singleton, so
 * within one scoped component the manager and its callers share one presenter and one adapter.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.mvp.presenter.ClassNewsPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassNewsAdapter;
import com.example.feng.mybabyonline.ui.classes.ClassNewsFragment;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the adapter, the presenter and the refresh manager of a ClassNewsFragment's feed.
 */
@Module
public class ClassNewsModule {
    private ClassNewsFragment fragment;
    private FRefreshLayout frefreshLayout;

    public ClassNewsModule(ClassNewsFragment fragment, FRefreshLayout frefreshLayout) {
        this.fragment = fragment;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    ClassNewsAdapter provideClassNewsAdapter() {
        // The adapter gets the fragment too, not just the presenter.
        return new ClassNewsAdapter(fragment);
    }

    @Provides
    @Singleton
    ClassNewsPresenter provideClassNewsPresenter() {
        return new ClassNewsPresenter(fragment);
    }

    /**
     * 列表之间画分割线；下拉刷新取第一页，滑到底部取下一页。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(final ClassNewsPresenter presenter, ClassNewsAdapter adapter) {
        // getActivity() and getResources() are read when this provider runs, so the fragment must
        // be attached by then.
        return new FRefreshManager(fragment.getActivity(), adapter, frefreshLayout)
                .dividerDecoration(fragment.getResources().getColor(R.color.divider_black), 1, 0, 0)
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
