/*
 * Shows a refreshable list of messages in a fragment and lets the user open or delete one; the
 * injected presenter does the loading and calls back through the View methods to update the list.
 * initData wires the adapter's item callbacks, shows progress and asks the presenter for the first
 * data. refreshSuccess replaces the list, loadMoreSuccess appends to it, and the failure callbacks
 * show the error and end the refresh state. Opening an item marks it read and shows it in
 * MessageShowActivity without the bottom bar; deleting asks for confirmation and removes the row
 * once deleteSuccess reports back.
 */
package com.example.feng.mybabyonline.ui.user;

import android.os.Bundle;

import butterknife.BindView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.MessageInfo;
import com.example.feng.mybabyonline.mvp.component.DaggerMessageSendBoxComponent;
import com.example.feng.mybabyonline.mvp.contract.MessageContract;
import com.example.feng.mybabyonline.mvp.module.MessageSendBoxModule;
import com.example.feng.mybabyonline.support.adapter.MessageAdapter;
import com.example.feng.mybabyonline.support.other.OnDialogSelectListener;
import com.example.feng.mybabyonline.support.utils.ShowDialogUtil;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;

import java.util.List;

import javax.inject.Inject;

public class MessageSendBoxFragment extends BaseFragment implements MessageContract.View {
    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;
    @Inject
    MessageContract.Presenter presenter;
    @Inject
    MessageAdapter adapter;
    @Inject
    FRefreshManager fRefreshManager;

    @Override
    protected int initView() {
        return R.layout.fragment_messagebox;
    }

    @Override
    protected void initData() {
        adapter.setOnItemClick(new MessageAdapter.OnItemClick() {
            @Override
            public void onItemClick(MessageInfo data, final int position) {
                // Read is requested before the detail screen opens; readSuccess is empty, so its
                // result does not change the row.
                presenter.read(data, position);
                Bundle bundle = new Bundle();
                // A false flag makes MessageShowActivity hide its bottom bar.
                bundle.putSerializable("isReplyEnable", false);
                bundle.putSerializable("messageInfo", data);
                openActivity(MessageShowActivity.class, bundle);
            }

            @Override
            public void onDeleteClick(final MessageInfo data, final int position) {
                // Nothing is deleted unless the user confirms; dismissing does nothing. The
                // message and its position go to the presenter, which reports back through
                // deleteSuccess.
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
        frefreshLayout.showProgressView();
        presenter.initData();
    }

    @Override
    protected void setupInjector() {
        // Reads the bound frefreshLayout, so it must run after view binding or the module is built
        // with null.
        DaggerMessageSendBoxComponent.builder().messageSendBoxModule(new MessageSendBoxModule(this, frefreshLayout)).build().inject(this);
    }

    @Override
    protected boolean initIsWithViewPager() {
        return false;
    }

    @Override
    public void refreshSuccess(List<MessageInfo> messageList) {
        try {
            stopProgress();
            // refreshComplete ends the pull-to-refresh state before setNewData swaps in the new
            // list.
            fRefreshManager.refreshComplete();
            adapter.setNewData(messageList);
        } catch (Exception e) {
            LogUtil.e("MessageControlActivity.java", "refreshSuccess(行数：104)-->>[messageList]" + e);
        }
    }

    @Override
    public void loadMoreSuccess(List<MessageInfo> messageList) {
        try {
            // Every successful load-more marks the list as having no more pages before appending
            // the returned messages.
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
            // A load-more failure also calls refreshComplete to clear the loading state, and
            // leaves the current rows as they are.
            fRefreshManager.refreshComplete();
        } catch (Exception e) {
            LogUtil.e("MessageControlActivity.java", "loadMoreFaild(行数：127)-->>[error]" + e);
        }
    }

    @Override
    public void readSuccess(MessageInfo messageInfo, int position) {
    }

    @Override
    public void deleteSuccess(MessageInfo messageInfo, int position) {
        stopProgress();
        // Removes the row at the position the presenter passed back.
        adapter.remove(position);
    }
}
