/*
 * Builds what a school list screen needs from the activity and refresh layout given to the
 * constructor: an adapter, a presenter bound to that activity, and a refresh manager that joins
 * the two. The manager is the only provider with inputs. It takes the presenter and adapter from
 * the graph, so where the component honours @Singleton they are the same instances injected
 * elsewhere.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.SchoolListPresenter;
import com.example.feng.mybabyonline.support.adapter.SchoolListAdapter;
import com.example.feng.mybabyonline.ui.user.SchoolListActivity;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the school adapter, the presenter and the refresh manager of a SchoolListActivity.
 */
@Module
public class SchoolListModule {
    private SchoolListActivity activity;
    private FRefreshLayout frefreshLayout;

    public SchoolListModule(SchoolListActivity activity, FRefreshLayout frefreshLayout) {
        this.activity = activity;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    SchoolListAdapter provideSchoolListAdapter() {
        return new SchoolListAdapter();
    }

    @Provides
    @Singleton
    SchoolListPresenter provideSchoolListPresenter() {
        return new SchoolListPresenter(activity);
    }

    /**
     * 下拉刷新按搜索框里的学校名重新查询。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(final SchoolListPresenter presenter, SchoolListAdapter adapter) {
        return new FRefreshManager(activity, adapter, frefreshLayout)
                .spaceDecoration(1)
                .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The name is read from the activity on each pull, so a refresh uses the
                        // text present at that moment, not the value at build time.
                        presenter.getData(activity.getSchoolName());
                    }
                })
                .build();
    }
}
