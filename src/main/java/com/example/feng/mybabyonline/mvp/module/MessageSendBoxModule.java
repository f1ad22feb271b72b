/*
 * Wires the outbox list the same way as the inbox module, but with mailbox type 1. The fragment
 * and refresh layout are bound at construction, and the presenter gets type 1 and the fragment.
 * The refresh manager binds the adapter to the layout and routes refresh and load-more events to
 * that presenter.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.contract.MessageContract;
import com.example.feng.mybabyonline.mvp.presenter.MessagePresenter;
import com.example.feng.mybabyonline.support.adapter.MessageAdapter;
import com.example.feng.mybabyonline.ui.user.MessageSendBoxFragment;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the mailbox presenter (发件箱), the message adapter and the refresh manager of a MessageSendBoxFragment.
 */
@Module
public class MessageSendBoxModule {
    //邮箱类型：0 收件箱，1 发件箱（GET_ALL_MAILBOX 的 type、DELETE_MAILBOX 的 state）
    private static final int BOX_TYPE = 1;
    private MessageSendBoxFragment fragment;
    private FRefreshLayout frefreshLayout;

    public MessageSendBoxModule(MessageSendBoxFragment fragment, FRefreshLayout frefreshLayout) {
        this.fragment = fragment;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    MessageContract.Presenter provideMessagePresenter() {
        // This is the same presenter class as the inbox uses, told apart by BOX_TYPE and by the
        // fragment it reports to.
        return new MessagePresenter(BOX_TYPE, fragment);
    }

    @Provides
    @Singleton
    MessageAdapter provideMessageAdapter() {
        return new MessageAdapter();
    }

    /**
     * 下拉刷新取第一页，滑到底部取下一页。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(final MessageContract.Presenter presenter, MessageAdapter adapter) {
        // The manager is built from the provider arguments, so the listeners call the same
        // presenter Dagger handed in. getActivity() is null if the fragment is not attached when
        // this runs.
        return new FRefreshManager(fragment.getActivity(), adapter, frefreshLayout)
                .spaceDecoration(1)
                .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The flag is true on pull-down refresh and false on load-more below.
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
