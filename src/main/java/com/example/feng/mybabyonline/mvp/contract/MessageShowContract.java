/*
 * Pairs the message viewer's callbacks for a message list, a read and a delete with a presenter
 * that adds no methods to BasePresenter.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.MessageInfo;

import java.util.List;

/**
 * 查看邮件（MessageShowActivity）与其 Presenter。
 */
public interface MessageShowContract {
    interface View extends BaseView {
        void getDataSuccess(List<MessageInfo> messageList);

        void readSuccess(MessageInfo messageInfo, int position);

        void deleteSuccess(MessageInfo messageInfo, int position);
    }

    interface Presenter extends BasePresenter {
    }
}
