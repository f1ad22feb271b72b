/*
 * Pairs the class live-stream device view with a presenter that finds a child's class, lists its
 * devices and gets one device's play address.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.VideoInfo;

import java.util.List;

/**
 * 班级直播的设备列表（ClassVideoFragment）与其 Presenter。
 */
public interface ClassVideoContract {
    interface View extends BaseView {
        void refreshSuccess(List<VideoInfo> videoList);

        void refreshFaild(String error);
    }

    interface Presenter extends BasePresenter {
        /**
         * getData takes no argument, so the class id has to be found here first.
         */
        void getClassId(BabyInfo babyInfo);

        //取设备的播放地址后打开播放页；position 为列表位置，controlTime 为命中的开放时段下标（-1 表示不限时段）
        void getPlayUrl(VideoInfo videoInfo, int position, int controlTime);

        //取班级的设备列表
        void getData();
    }
}
