/*
 * Plays a local video file whose path comes from the "path" extra. A standard MediaController
 * supplies the play controls, and Dagger injects the presenter first. initData calls
 * presenter.initData, sets the title from the "name" extra and closes the activity when the path
 * is empty. Playback is paused in onPause and stopped in onDestroy.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.mvp.component.DaggerVideoPlayComponent;
import com.example.feng.mybabyonline.mvp.contract.VideoPlayContract;
import com.example.feng.mybabyonline.mvp.module.VideoPlayModule;
import com.example.feng.mybabyonline.mvp.presenter.VideoPlayPresenter;
import com.example.uilibrary.utils.MyCommonUtil;

import javax.inject.Inject;

/**
 * 本地视频预览：播放 extra "path" 指向的视频文件，标题显示 extra "name"。
 */
public class VideoPlayActivity extends BaseActivity implements VideoPlayContract.View {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.video_view)
    VideoView videoView;

    @Inject
    VideoPlayPresenter presenter;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void setupInjector() {
        DaggerVideoPlayComponent.builder()
                .videoPlayModule(new VideoPlayModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        // The presenter is initialised even when the activity then closes for a missing path.
        presenter.initData();
        String path = getIntent().getStringExtra("path");
        titleTv.setText(MyCommonUtil.getTextString(getIntent().getStringExtra("name")));
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(path)) {
            showShortToast("视频文件不存在");
            finishActivity();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(path);
        // VideoView accepts start() right after setVideoPath and begins playing once the file is
        // prepared.
        videoView.start();
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked(View view) {
        finishActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here keeps the video from playing while the activity is not in front.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released before the base class finishes tearing the activity
        // down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
