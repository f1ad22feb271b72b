/*
 * Dagger module that builds the camera-list parts of a ClassVideoFragment from the fragment and
 * its FRefreshLayout. The presenter and the adapter each receive the fragment. The grid layout
 * manager and the refresh manager take the fragment's activity as context. The refresh manager is
 * given the presenter, the adapter and the grid layout manager, so its refresh callback reaches
 * the same presenter instance the component supplies elsewhere.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.ClassVideoPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassVideoAdapter;
import com.example.feng.mybabyonline.ui.classes.ClassVideoFragment;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenter, the adapter, the grid layout manager and the refresh manager of a
 * ClassVideoFragment's camera list.
 */
@Module
public class ClassVideoModule {
    private ClassVideoFragment fragment;
    private FRefreshLayout frefreshLayout;

    public ClassVideoModule(ClassVideoFragment fragment, FRefreshLayout frefreshLayout) {
        this.fragment = fragment;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    ClassVideoPresenter provideClassVideoPresenter() {
        return new ClassVideoPresenter(fragment);
    }

    @Provides
    @Singleton
    ClassVideoAdapter provideClassVideoAdapter() {
        return new ClassVideoAdapter(fragment);
    }

    @Provides
    @Singleton
    MyGridLayoutManager provideMyGridLayoutManager() {
        // getActivity() runs when this provider is first called, so the fragment must already be
        // attached.
        return new MyGridLayoutManager(fragment.getActivity(), 2);
    }

    /**
     * 两列网格；下拉刷新重新取班级设备，没有加载更多。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(final ClassVideoPresenter presenter, ClassVideoAdapter adapter,
                                           MyGridLayoutManager layoutManager) {
        // The layout manager is set before the spacing decoration and the listener, and build()
        // comes last.
        return new FRefreshManager(fragment.getActivity(), adapter, frefreshLayout)
                .setLayoutManager(layoutManager)
                .spaceDecoration(3)
                .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reloads through the captured presenter; the call takes no page flag,
                        // unlike the paged lists.
                        presenter.getData();
                    }
                })
                .build();
    }
}
