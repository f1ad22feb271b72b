/*
 * Pairs the growth record view with a presenter that pages records, handles image, delete and
 * checkbox taps, and changes the header background.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.RecordInfo;

import java.util.List;

/**
 * 成长记录页（RecordFragment）与其 Presenter。
 */
public interface RecordContract {
    interface View extends BaseView {
        void refreshSuccess(List<RecordInfo> recordInfoList);

        //null 表示没有更多
        void loadMoreSuccess(List<RecordInfo> recordInfoList);

        void deleteSuccess(RecordInfo recordInfo, int position);

        void refreshFaild(String error);

        void loadMoreFaild(String error);

        //背景图片更新后重新显示头部
        void showImage(String url);
    }

    interface Presenter extends BasePresenter {
        //isRefresh：true 取第一页，false 取下一页
        void getData(boolean isRefresh);

        void imageClick(RecordInfo recordInfo, int position);

        void deleteClick(RecordInfo recordInfo, int position);

        /**
         * Unlike imageClick and deleteClick it also takes an ids string, and no view callback is
         * paired with it.
         */
        void CheckboxClick(RecordInfo recordInfo, int position, String ids);

        /**
         * Both this and updateBgImage take a String named path; the view learns of a new
         * background through showImage.
         */
        void uploadBgImage(String path);

        void updateBgImage(String path);
    }
}
