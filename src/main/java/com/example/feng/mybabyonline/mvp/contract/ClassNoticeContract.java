/*
 * Pairs the class notice view with a presenter that pages notices for a child's class. First-page
 * and next-page results, and their failures, come through separate callbacks, each failure as an
 * error string.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.NoticeInfo;

import java.util.List;

/**
 * 班级通知公告（ClassNoticeFragment）与其 Presenter。
 */
public interface ClassNoticeContract {
    interface View extends BaseView {
        void refreshSuccess(List<NoticeInfo> noticeInfoList);

        void loadMoreSuccess(List<NoticeInfo> noticeInfoList);

        void refreshFaild(String error);

        void loadMoreFaild(String error);
    }

    interface Presenter extends BasePresenter {
        //isRefresh：true 取第一页，false 取下一页
        void getData(boolean isRefresh);

        //查询孩子所在班级的id，之后刷新列表
        void getClassId(BabyInfo babyInfo);
    }
}
