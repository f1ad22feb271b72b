/*
 * Pairs the video ground page view with a presenter that fetches the list of video types, which
 * the view gets in one call or as an error string.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.VideoTypeInfo;

import java.util.List;

/**
 * 视频广场首页（按视频类型分页签，VideoGroundPageFragment）与其 Presenter。
 */
public interface VideoGroundPageContract {
    interface View extends BaseView {
        void getDataSuccess(List<VideoTypeInfo> videoTypeInfoList);

        void getDataFaild(String error);
    }

    interface Presenter extends BasePresenter {
        //获取视频类型列表
        void getData();
    }
}
