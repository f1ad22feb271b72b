/*
 * Pairs a player view that declares no callbacks with a presenter whose one method uploads a cover
 * for a video.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.VideoInfo;

/**
 * 视频播放界面（VideoPlayActivity）与其 Presenter。
 */
public interface VideoPlayContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
        //上传视频封面（本地图片路径），再关联到频道
        void uploadScreen(String file, VideoInfo videoInfo);
    }
}
