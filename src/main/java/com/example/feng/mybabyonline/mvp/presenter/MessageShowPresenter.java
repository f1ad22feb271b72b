package com.example.feng.mybabyonline.mvp.presenter;

import com.example.feng.mybabyonline.bean.MessageInfo;
import com.example.feng.mybabyonline.mvp.contract.MessageShowContract;
import com.example.feng.mybabyonline.ui.user.MessageShowActivity;
import com.example.uilibrary.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for reading a mail: the mail handed to the screen (extra "messageInfo") is the whole
 * thread, so it is shown as the list.
 */
public class MessageShowPresenter implements MessageShowContract.Presenter {
    private MessageShowActivity activity;

    public MessageShowPresenter(MessageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initData() {
        try {
            MessageInfo messageInfo = (MessageInfo) activity.getIntent().getSerializableExtra("messageInfo");
            List<MessageInfo> messageList = new ArrayList<>();
            if (messageInfo != null) {
                messageList.add(messageInfo);
            }
            activity.getDataSuccess(messageList);
        } catch (Exception e) {
            LogUtil.e("MessageShowPresenter.java", "initData-->>[]" + e);
        }
    }
}
