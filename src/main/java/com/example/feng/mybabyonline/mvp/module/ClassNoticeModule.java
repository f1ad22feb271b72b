/*
 * Dagger module that builds the notice-list parts of a ClassNoticeFragment from the fragment and
 * its FRefreshLayout. The presenter holds the fragment, while the adapter is built without it. The
 * refresh manager joins the adapter to the layout with the fragment's activity as context, a
 * divider colour from the app resources, and refresh and load-more callbacks into the presenter.
 * All three are @Singleton, so within one scoped component the manager and its callers share one
 * presenter and one adapter.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.mvp.presenter.ClassNoticePresenter;
import com.example.feng.mybabyonline.support.adapter.NoticeAdapter;
import com.example.feng.mybabyonline.ui.classes.ClassNoticeFragment;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the adapter, the presenter and the refresh manager of a ClassNoticeFragment's list.
 */
@Module
public class ClassNoticeModule {
    private ClassNoticeFragment fragment;
    private FRefreshLayout frefreshLayout;

    public ClassNoticeModule(ClassNoticeFragment fragment, FRefreshLayout frefreshLayout) {
        this.fragment = fragment;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    NoticeAdapter provideNoticeAdapter() {
        // Takes no arguments, unlike the presenter, so it has no link to the fragment through this
        // module.
        return new NoticeAdapter();
    }

    @Provides
    @Singleton
    ClassNoticePresenter provideClassNoticePresenter() {
        return new ClassNoticePresenter(fragment);
    }

    /**
     * 下拉刷新取第一页，滑到底部取下一页。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(final ClassNoticePresenter presenter, NoticeAdapter adapter) {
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
