/*
 * Pairs a paged video list view with a presenter that fetches pages; the view also has playVideo
 * with a URL, which no presenter method here requests.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.VideoInfo;

import java.util.List;

/**
 * 视频广场某一类型的视频列表（VideoGroundFragment）与其 Presenter。
 */
public interface VideoGroundContract {
    interface View extends BaseView {
        void refreshSuccess(List<VideoInfo> videoList);

        void loadMoreSuccess(List<VideoInfo> videoList);

        void refreshFaild(String error);

        void loadMoreFaild(String error);

        void playVideo(String videoUrl);
    }

    interface Presenter extends BasePresenter {
        //isRefresh：true 取第一页，false 取下一页
        void getData(boolean isRefresh);
    }
}
