/*
 * Dagger module that builds the child list's adapter, presenter and refresh manager from the
 * activity and refresh layout; the manager routes pull-to-refresh to the presenter's getData.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.BabyListPresenter;
import com.example.feng.mybabyonline.support.adapter.BabyListAdapter;
import com.example.feng.mybabyonline.ui.user.BabyListActivity;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the child adapter, the presenter and the refresh manager of a BabyListActivity.
 */
@Module
public class BabyListModule {
    private BabyListActivity activity;
    private FRefreshLayout frefreshLayout;

    public BabyListModule(BabyListActivity activity, FRefreshLayout frefreshLayout) {
        this.activity = activity;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    BabyListAdapter provideBabyListAdapter() {
        // Built without the activity, unlike the presenter.
        return new BabyListAdapter();
    }

    @Provides
    @Singleton
    BabyListPresenter provideBabyListPresenter() {
        return new BabyListPresenter(activity);
    }

    /**
     * 下拉刷新重新查询家长的全部宝宝。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(final BabyListPresenter presenter, BabyListAdapter adapter) {
        // Spacing is 1 and only a refresh listener is set, so there is no load-more; presenter is
        // final so the listener can capture it.
        return new FRefreshManager(activity, adapter, frefreshLayout)
                .spaceDecoration(1)
                .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // getData has no page flag in BabyListContract, matching a view that has
                        // no load-more callbacks.
                        presenter.getData();
                    }
                })
                .build();
    }
}
