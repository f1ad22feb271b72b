/*
 * Pairs the video ground player view with a presenter that pages comments for one video, likes and
 * comments on it, counts a view and uploads a screenshot.
 */
package com.example.feng.mybabyonline.mvp.contract;

import android.graphics.Bitmap;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.CommentInfo;
import com.example.feng.mybabyonline.bean.VideoInfo;

import java.util.List;

/**
 * 视频广场播放界面（评论弹幕、点赞、评论、观看数）与其 Presenter。
 */
public interface VideoGroundPlayContract {
    interface View extends BaseView {
        void refreshSuccess(List<CommentInfo> commentInfoList);

        void refreshFaild(String error);

        void loadMoreSuccess(List<CommentInfo> commentInfoList);

        void loadMoreFaild(String error);

        void pointSuccess(VideoInfo videoInfo, int position);

        void commentSuccess(String comment, VideoInfo videoInfo, int position);
    }

    interface Presenter extends BasePresenter {
        //获取评论列表
        void getData(boolean isRefresh, VideoInfo videoInfo);

        //点赞
        void pointClick(VideoInfo videoInfo, int position);

        //评论
        void commentClick(String comment, VideoInfo videoInfo, int position);

        //增加观看数
        void addWatchClick(VideoInfo videoInfo, int position);

        //上传截图作为频道封面
        void uploadScreenshot(Bitmap bitmap, VideoInfo videoInfo);
    }
}
