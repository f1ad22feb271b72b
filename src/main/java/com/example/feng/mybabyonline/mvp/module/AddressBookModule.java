/*
 * Dagger module that builds the address book's presenter, teacher adapter and refresh manager from
 * the activity and refresh layout given to the constructor; the manager links the adapter and
 * layout and routes pull-to-refresh to the presenter.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.AddressBookPresenter;
import com.example.feng.mybabyonline.support.adapter.AddressBookAdapter;
import com.example.feng.mybabyonline.ui.user.AddressBookActivity;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenter, the teacher adapter and the refresh manager of an AddressBookActivity.
 */
@Module
public class AddressBookModule {
    private AddressBookActivity activity;
    private FRefreshLayout frefreshLayout;

    public AddressBookModule(AddressBookActivity activity, FRefreshLayout frefreshLayout) {
        this.activity = activity;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    AddressBookPresenter provideAddressBookPresenter() {
        return new AddressBookPresenter(activity);
    }

    @Provides
    @Singleton
    AddressBookAdapter provideAddressBookAdapter() {
        return new AddressBookAdapter();
    }

    /**
     * 下拉刷新重新查询班级和老师（从班级 Id 开始）。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(final AddressBookPresenter presenter, AddressBookAdapter adapter) {
        // presenter is final so the anonymous listener can capture it. Spacing is 1, and only a
        // refresh listener is set, so there is no load-more.
        return new FRefreshManager(activity, adapter, frefreshLayout)
                .spaceDecoration(1)
                .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh calls initData rather than a getData method, unlike the album
                        // and child list modules.
                        presenter.initData();
                    }
                })
                .build();
    }
}
