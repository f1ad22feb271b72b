/*
 * Pairs a message list view with a presenter that pages messages and marks one read or deletes it.
 * Read and delete take a message with its row, and readSuccess and deleteSuccess return the same
 * pair so the view can update that row.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.MessageInfo;

import java.util.List;

/**
 * 邮箱列表（收件箱 MessageReceiveBoxFragment、发件箱 MessageSendBoxFragment）与其 Presenter。
 */
public interface MessageContract {
    interface View extends BaseView {
        void refreshSuccess(List<MessageInfo> messageList);

        void loadMoreSuccess(List<MessageInfo> messageList);

        void refreshFaild(String error);

        void loadMoreFaild(String error);

        void readSuccess(MessageInfo messageInfo, int position);

        void deleteSuccess(MessageInfo messageInfo, int position);
    }

    interface Presenter extends BasePresenter {
        //isRefresh：true 取第一页，false 取下一页
        void getData(boolean isRefresh);

        void read(MessageInfo messageInfo, int position);

        void delete(MessageInfo messageInfo, int position);
    }
}
