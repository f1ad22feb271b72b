/*
 * Supplies a RecordFragment's list parts and image picker. The adapter and presenter are both
 * built around the fragment given at construction. The refresh manager joins that adapter to the
 * refresh layout and forwards refresh and load-more events to the presenter. The image picker is
 * configured on the library's shared instance rather than created new.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.RecordPresenter;
import com.example.feng.mybabyonline.support.adapter.RecordAdapter;
import com.example.feng.mybabyonline.ui.record.RecordFragment;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.lzy.imagepicker.ImagePicker;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the adapter, presenter, refresh manager and image picker of a RecordFragment.
 */
@Module
public class RecordModule {
    private RecordFragment fragment;
    private FRefreshLayout frefreshLayout;

    public RecordModule(RecordFragment fragment, FRefreshLayout frefreshLayout) {
        this.fragment = fragment;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    RecordAdapter provideRecordAdapter() {
        return new RecordAdapter(fragment);
    }

    @Provides
    @Singleton
    RecordPresenter provideRecordPresenter() {
        return new RecordPresenter(fragment);
    }

    /**
     * 成长记录列表：下拉刷新取第一页，滑到底部取下一页。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(final RecordPresenter presenter, RecordAdapter adapter) {
        // No spaceDecoration is set here, unlike the mailbox lists. getActivity() is null if the
        // fragment is not attached at build time.
        return new FRefreshManager(fragment.getActivity(), adapter, frefreshLayout)
                .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The flag is true on refresh and false on load-more, matching the page
                        // rule above.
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

    /**
     * 选背景图片：单选、不裁剪（只取第一张）。
     */
    @Provides
    @Singleton
    ImagePicker provideImagePicker() {
        // getInstance() returns the shared picker, so these settings also apply wherever else that
        // instance is used.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(false);
        return imagePicker;
    }
}
