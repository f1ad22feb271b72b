/*
 * Danmaku layer placed in the video player's control stack as an IControlComponent. The
 * constructor configures a DanmakuContext, prepares it with a parser that yields an empty set and
 * starts the danmaku clock from the prepared callback. The view is left hidden at first. Playback
 * state only toggles visibility, and the other control hooks are left empty.
 */
package com.example.feng.mybabyonline.ui.videoground;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 播放器控制层里的弹幕层：轮播的评论加在这里（addDanmaku），视频播放时显示，其余状态隐藏。
 * 弹幕时钟在创建后就开始走，不随暂停停下，这样与播放界面 danmakuView 的时钟一致
 * （轮播弹幕按 danmakuView.getCurrentTime() 定时）。
 */
public class MyDanmakuView extends DanmakuView implements IControlComponent {

    public MyDanmakuView(Context context) {
        super(context);
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最多 5 行
        // A true entry turns on overlap prevention for that danmaku type, here scrolling and
        // top-fixed comments.
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        DanmakuContext danmakuContext = DanmakuContext.create();
        // Stroked text with a stroke width of 3; merging of duplicate comments is off, so
        // identical texts are each shown.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(40);
        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // The clock starts only in prepared(), the first point at which prepare has
                // finished, not right after prepare() returns.
                start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void drawingFinished() {
            }
        });
        showFPS(false);
        enableDanmakuDrawingCache(true);
        //没有弹幕文件，弹幕全部在运行时加入
        prepare(new BaseDanmakuParser() {
            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        }, danmakuContext);
        // Hidden until onPlayStateChanged reports STATE_PLAYING; hide only stops drawing, it does
        // not stop the clock started in prepared().
        hide();
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        // The component's view is this DanmakuView itself, so the controller places it directly.
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Every state other than playing, such as paused, buffering or error, hides the layer.
        if (playState == VideoView.STATE_PLAYING) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void setProgress(int duration, int position) {
    }
}
