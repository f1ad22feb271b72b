/*
 * Lists received messages in a refreshable recycler view and handles taps and deletes on them. The
 * adapter, refresh manager and presenter are injected through the MessageReceiveBox module, which
 * is given this fragment and the refresh layout. initData wires the item callbacks, shows progress
 * and asks the presenter to load. The presenter reports back through the MessageContract.View
 * methods, which fill or extend the adapter and end the refresh. Reading and deleting also go
 * through the presenter, and readSuccess and deleteSuccess confirm them with the item's position.
 */
package com.example.feng.mybabyonline.ui.user;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.MessageInfo;
import com.example.feng.mybabyonline.mvp.component.DaggerMessageReceiveBoxComponent;
import com.example.feng.mybabyonline.mvp.contract.MessageContract;
import com.example.feng.mybabyonline.mvp.module.MessageReceiveBoxModule;
import com.example.feng.mybabyonline.support.adapter.MessageAdapter;
import com.example.feng.mybabyonline.support.other.OnDialogSelectListener;
import com.example.feng.mybabyonline.support.utils.ShowDialogUtil;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;

import java.util.List;

import javax.inject.Inject;

public class MessageReceiveBoxFragment extends BaseFragment implements MessageContract.View {
    @Inject
    MessageAdapter adapter;
    @Inject
    FRefreshManager fRefreshManager;
    @Inject
    MessageContract.Presenter presenter;
    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;

    @Override
    protected boolean initIsWithViewPager() {
        return false;
    }

    @Override
    protected void initData() {
        adapter.setOnItemClick(new MessageAdapter.OnItemClick() {
            @Override
            public void onItemClick(MessageInfo data, int position) {
                // The holder is looked up by adapter position so the row's unread marker can be
                // checked and hidden at once.
                MessageAdapter.Holder holder = (MessageAdapter.Holder) frefreshLayout.getRecyclerview().findViewHolderForAdapterPosition(position);
                // A visible logo view marks the message as unread; only then is a read request
                // sent, so opening a message that is already read sends none.
                if (holder.logoTv.getVisibility() == View.VISIBLE) {
                    presenter.read(data, position);
                    holder.logoTv.setVisibility(View.GONE);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("isReplyEnable", true);
                bundle.putSerializable("messageInfo", data);
                openActivity(MessageShowActivity.class, bundle);
            }

            @Override
            public void onDeleteClick(final MessageInfo data, final int position) {
                // The delete request goes to the presenter only after the user confirms;
                // dismissing the dialog does nothing.
                new ShowDialogUtil(getActivity()).showDialog("您确定要删除？", new OnDialogSelectListener.OnDissmissListener() {
                    @Override
                    public void onDissmissListener() {

                    }
                }, new OnDialogSelectListener.OnSubmitListener() {
                    @Override
                    public void onSubmitListener() {
                        presenter.delete(data, position);
                    }
                });
            }
        });
        showProgress();
        presenter.initData();
    }

    @Override
    protected void setupInjector() {
        DaggerMessageReceiveBoxComponent
                .builder()
                .messageReceiveBoxModule(new MessageReceiveBoxModule(this, frefreshLayout))
                .build()
                .inject(this);
    }

    @Override
    protected int initView() {
        return R.layout.fragment_messagebox;
    }

    @Override
    public void refreshSuccess(List<MessageInfo> messageList) {
        try {
            stopProgress();
            // Ends the refresh state, then replaces the whole list with the newly loaded messages.
            fRefreshManager.refreshComplete();
            adapter.setNewData(messageList);
        } catch (Exception e) {
            LogUtil.e("MessageControlActivity.java", "refreshSuccess(行数：104)-->>[messageList]" + e);
        }
    }

    @Override
    public void loadMoreSuccess(List<MessageInfo> messageList) {
        try {
            // Messages from a later page are appended to the existing list rather than replacing
            // it.
            adapter.showLoadMoreNone();
            adapter.addData(messageList);
        } catch (Exception e) {
            LogUtil.e("MessageControlActivity.java", "refreshSuccess(行数：104)-->>[messageList]" + e);
        }
    }

    @Override
    public void refreshFaild(String error) {
        try {
            stopProgress();
            showSnackBar(error);
            fRefreshManager.refreshComplete();
        } catch (Exception e) {
            LogUtil.e("MessageControlActivity.java", "refreshFaild(行数：116)-->>[error]" + e);
        }
    }

    @Override
    public void loadMoreFaild(String error) {
        try {
            showSnackBar(error);
            fRefreshManager.refreshComplete();
        } catch (Exception e) {
            LogUtil.e("MessageControlActivity.java", "loadMoreFaild(行数：127)-->>[error]" + e);
        }
    }

    @Override
    public void readSuccess(MessageInfo messageInfo, int position) {
        // Sets the cached item's state to 1 (read) without redrawing the row; its marker was
        // already hidden when it was tapped.
        adapter.getData().get(position).setState(1);
    }

    @Override
    public void deleteSuccess(MessageInfo messageInfo, int position) {
        stopProgress();
        // Removes the row at the position captured when delete was tapped.
        adapter.remove(position);
    }
}
