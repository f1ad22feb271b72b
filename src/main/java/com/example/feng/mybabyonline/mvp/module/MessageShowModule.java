/*
 * Supplies a MessageShowActivity's presenter, its adapter and a refresh manager that binds the
 * adapter to the refresh layout. The activity and layout are fixed at construction, and Dagger
 * passes this module's own presenter and adapter into provideFRefreshManager.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.MessageShowPresenter;
import com.example.feng.mybabyonline.support.adapter.MessageShowAdapter;
import com.example.feng.mybabyonline.ui.user.MessageShowActivity;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenter, the message adapter and the refresh manager of a MessageShowActivity.
 */
@Module
public class MessageShowModule {
    private MessageShowActivity activity;
    private FRefreshLayout frefreshLayout;

    public MessageShowModule(MessageShowActivity activity, FRefreshLayout frefreshLayout) {
        this.activity = activity;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    MessageShowPresenter provideMessageShowPresenter() {
        // The presenter gets the activity the module was built with.
        return new MessageShowPresenter(activity);
    }

    @Provides
    @Singleton
    MessageShowAdapter provideMessageShowAdapter() {
        return new MessageShowAdapter();
    }

    /**
     * 只显示一封邮件，不需要下拉刷新。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(MessageShowPresenter presenter, MessageShowAdapter adapter) {
        // Unlike the mailbox modules, no listeners or spacing are set, and the activity itself
        // serves as the context.
        return new FRefreshManager(activity, adapter, frefreshLayout)
                .build();
    }
}
