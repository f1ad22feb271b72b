/*
 * Dagger module for one UserFragment and its FRefreshLayout. It builds a menu adapter and a
 * presenter, then wires both into a refresh manager. The manager method takes the presenter and
 * adapter as parameters, so Dagger passes in the same scoped instances that are injected
 * elsewhere. Refreshing therefore reloads through the presenter the screen already holds.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.UserPresenter;
import com.example.feng.mybabyonline.support.adapter.UserAdapter;
import com.example.feng.mybabyonline.ui.user.UserFragment;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the menu adapter, the presenter and the refresh manager of a UserFragment.
 */
@Module
public class UserModule {
    private UserFragment fragment;
    private FRefreshLayout frefreshLayout;

    public UserModule(UserFragment fragment, FRefreshLayout frefreshLayout) {
        this.fragment = fragment;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    UserAdapter provideUserAdapter() {
        return new UserAdapter();
    }

    @Provides
    @Singleton
    UserPresenter provideUserPresenter() {
        return new UserPresenter(fragment);
    }

    /**
     * 单列菜单；下拉刷新重新读取保存的用户信息。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(final UserPresenter presenter, UserAdapter adapter) {
        // fragment.getActivity() is read when Dagger first builds the manager, so the fragment
        // must already be attached; a detached fragment returns null there.
        return new FRefreshManager(fragment.getActivity(), adapter, frefreshLayout)
                .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Each pull-down calls getData() on the injected presenter. The parameter
                        // is final so the anonymous listener can capture it.
                        presenter.getData();
                    }
                })
                .build();
    }
}
