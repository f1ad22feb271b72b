/*
 * Dagger module that builds the member-grid parts of a ClassMemberFragment from the fragment and
 * its FRefreshLayout. The adapter and the presenter each receive the fragment. The grid layout
 * manager and the refresh manager take the fragment's activity as context. The refresh manager
 * gets the presenter, the adapter and the grid layout manager as arguments, so pull-to-refresh
 * calls into the same presenter the component hands out elsewhere.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.ClassMemberPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassMemberAdapter;
import com.example.feng.mybabyonline.ui.classes.ClassMemberFragment;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManagerCopy;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the adapter, the presenter, the grid layout manager and the refresh manager of a
 * ClassMemberFragment's member grid.
 */
@Module
public class ClassMemberModule {
    private ClassMemberFragment fragment;
    private FRefreshLayout frefreshLayout;

    public ClassMemberModule(ClassMemberFragment fragment, FRefreshLayout frefreshLayout) {
        this.fragment = fragment;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    ClassMemberAdapter provideClassMemberAdapter() {
        return new ClassMemberAdapter(fragment);
    }

    @Provides
    @Singleton
    ClassMemberPresenter provideClassMemberPresenter() {
        return new ClassMemberPresenter(fragment);
    }

    /**
     * 每行5个成员（成员格子宽为屏幕的五分之一），标题行占满一行由 Fragment 设置。
     */
    @Provides
    @Singleton
    MyGridLayoutManagerCopy provideMyGridLayoutManagerCopy() {
        // getActivity() runs when this provider is first called, so the fragment must already be
        // attached to an activity by then.
        return new MyGridLayoutManagerCopy(fragment.getActivity(), 5);
    }

    /**
     * 下拉刷新重新取班级成员，没有加载更多。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(final ClassMemberPresenter presenter, ClassMemberAdapter adapter,
                                           MyGridLayoutManagerCopy layoutManager) {
        // The layout manager is set before build(), so the grid is in place when the manager is
        // finished.
        return new FRefreshManager(fragment.getActivity(), adapter, frefreshLayout)
                .setLayoutManager(layoutManager)
                .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reloads through the presenter captured here; the call takes no page
                        // flag, unlike the paged lists.
                        presenter.getData();
                    }
                })
                .build();
    }
}
