/*
 * Dagger module that builds the class-list screen's parts from the ClassListActivity and
 * FRefreshLayout given at construction. The adapter needs nothing, the presenter wraps the
 * activity, and the refresh manager joins the adapter to the layout with the activity as context.
 * Each provider is @Singleton, so one component of that scope hands out a single instance of each
 * to every place that asks.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.ClassListPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassListAdapter;
import com.example.feng.mybabyonline.ui.user.ClassListActivity;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the class adapter, the presenter and the refresh manager of a ClassListActivity.
 */
@Module
public class ClassListModule {
    private ClassListActivity activity;
    private FRefreshLayout frefreshLayout;

    public ClassListModule(ClassListActivity activity, FRefreshLayout frefreshLayout) {
        this.activity = activity;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    ClassListAdapter provideClassListAdapter() {
        // Takes nothing from the module's fields, so it could be built before the activity is
        // ready.
        return new ClassListAdapter();
    }

    @Provides
    @Singleton
    ClassListPresenter provideClassListPresenter() {
        return new ClassListPresenter(activity);
    }

    /**
     * 只把列表接到刷新布局上：下拉刷新的手柄由 ClassListActivity 自己设置（按搜索框的内容查询）。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(ClassListPresenter presenter, ClassListAdapter adapter) {
        // No layout manager or listener is set here, so the list keeps whatever FRefreshManager
        // uses by default until the activity adds the refresh handler.
        return new FRefreshManager(activity, adapter, frefreshLayout)
                .spaceDecoration(1)
                .build();
    }
}
