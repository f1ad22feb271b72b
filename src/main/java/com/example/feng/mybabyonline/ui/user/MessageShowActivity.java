/*
 * Shows a message and, when the caller allows it, a bottom bar for answering it. initData takes
 * the optional "messageInfo" and "isReplyEnable" extras, titles the screen with the sender's name,
 * puts the passed message into the adapter and asks the presenter for data. getDataSuccess then
 * hands the adapter a new list. The reply text and the send button both open MessageSendActivity
 * with the same message, which puts that screen into reply mode aimed at the sender.
 */
package com.example.feng.mybabyonline.ui.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.MessageInfo;
import com.example.feng.mybabyonline.mvp.component.DaggerMessageShowComponent;
import com.example.feng.mybabyonline.mvp.contract.MessageShowContract;
import com.example.feng.mybabyonline.mvp.module.MessageShowModule;
import com.example.feng.mybabyonline.mvp.presenter.MessageShowPresenter;
import com.example.feng.mybabyonline.support.adapter.MessageShowAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

import java.util.List;

import javax.inject.Inject;

public class MessageShowActivity extends BaseActivity implements MessageShowContract.View {

    @Inject
    MessageShowPresenter presenter;
    @Inject
    FRefreshManager fRefreshManager;
    @Inject
    MessageShowAdapter adapter;

    @BindView(R.id.person_list)
    RecyclerView personList;
    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;
    @BindView(R.id.reply_tv)
    TextView replyTv;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    /**
     * Message passed in by the caller; when null the screen shows the default title and the
     * adapter starts without this entry.
     */
    MessageInfo tempMessageInfo;
    /*消息回复是否可用*/
    boolean isReplyEnable=false;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_message_show;
    }

    @Override
    public void initData() {
        try {
            tempMessageInfo = (MessageInfo) getIntent().getSerializableExtra("messageInfo");
            // Defaults to false, so a caller that omits the flag gets no bottom bar.
            isReplyEnable=getIntent().getBooleanExtra("isReplyEnable",false);
            if (tempMessageInfo != null) {
                titleTv.setText(MyCommonUtil.getTextString(tempMessageInfo.getSendUserName()));
                // The passed message is shown at once, before the presenter's data arrives through
                // getDataSuccess.
                adapter.addData(tempMessageInfo);
            } else {
                titleTv.setText("我的邮件");
            }

            bottomBar.setVisibility(isReplyEnable?View.VISIBLE:View.GONE);
            presenter.initData();
        } catch (Exception e) {
            LogUtil.e("MessageShowActivity.java", "initData(行数：98)-->>[]" + e);
        }
    }

    @Override
    protected void setupInjector() {
        DaggerMessageShowComponent.builder().messageShowModule(new MessageShowModule(this, frefreshLayout)).build().inject(this);
    }

    @Override
    public void getDataSuccess(List<MessageInfo> messageList) {
        adapter.setNewData(messageList);
    }

    @Override
    public void readSuccess(MessageInfo messageInfo, int position) {
    }

    @OnClick({R.id.back_btn, R.id.reply_tv, R.id.send_btn})
    public void onViewClicked(View view) {
        // Hides the keyboard for every handled click, before the screen closes or opens the next
        // one.
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.reply_tv:
            case R.id.send_btn:
                Bundle bundle = new Bundle();
                // Without a message the bundle stays empty, and MessageSendActivity opens in
                // pick-recipients mode with its select button shown.
                if (tempMessageInfo!=null){
                    bundle.putSerializable("messageInfo", tempMessageInfo);
                }
                openActivity(MessageSendActivity.class, bundle);
                break;
        }
    }

    @Override
    public void deleteSuccess(MessageInfo messageInfo, int position) {
    }
}
