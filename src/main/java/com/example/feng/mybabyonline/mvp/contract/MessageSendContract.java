/*
 * Pairs the compose view with a presenter that sends a title and content to a list of teachers.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.MessageInfo;
import com.example.feng.mybabyonline.bean.TeacherInfo;

import java.util.List;

/**
 * 写邮件 / 回复邮件（MessageSendActivity）与其 Presenter。
 */
public interface MessageSendContract {
    interface View extends BaseView {
        /**
         * Delivers a message list; no presenter method here requests one.
         */
        void getDataSuccess(List<MessageInfo> messageList);

        //发送成功
        void replySuccess();
    }

    interface Presenter extends BasePresenter {
        void reply(String title, String content, List<TeacherInfo> userList);
    }
}
