// Stand-in of DKVideoPlayer (com.dueeeke), written from the app's calls: a small player on android.media.MediaPlayer.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer over the video that holds the control components and tells them the player's state, the playback
 * position (each second while playing) and whether the controls are shown. A tap toggles the controls;
 * while playing they hide after 4 seconds.
 */
public class BaseVideoController extends FrameLayout {

    private static final int HIDE_DELAY = 4000;

    private final List<IControlComponent> components = new ArrayList<>();
    private ControlWrapper controlWrapper;
    private boolean showing;
    private int playState = VideoView.STATE_IDLE;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (controlWrapper == null || playState != VideoView.STATE_PLAYING) {
                return;
            }
            int duration = (int) controlWrapper.getDuration();
            int position = (int) controlWrapper.getCurrentPosition();
            for (IControlComponent component : components) {
                component.setProgress(duration, position);
            }
            // The next update is always 1000 ms later. The library instead times it to the next
            // whole second of playback (1000 minus the position modulo 1000) and divides that by
            // the playback speed.
            postDelayed(this, 1000);
        }
    };

    public BaseVideoController(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showing) {
                    hide();
                } else {
                    show();
                }
            }
        });
    }

    /** Adds components over the video, each above the ones added before. */
    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            this.components.add(component);
            View view = component.getView();
            if (view != null) {
                addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (controlWrapper != null) {
                component.attach(controlWrapper);
            }
        }
    }

    /** Called by VideoView.setVideoController. */
    public void setMediaPlayer(VideoView player) {
        controlWrapper = new ControlWrapper(player, this);
        for (IControlComponent component : components) {
            component.attach(controlWrapper);
        }
    }

    /** Called by VideoView when it enters a new state. */
    public void setPlayState(int playState) {
        this.playState = playState;
        for (IControlComponent component : components) {
            component.onPlayStateChanged(playState);
        }
        removeCallbacks(progressTask);
        switch (playState) {
            case VideoView.STATE_PLAYING:
                post(progressTask);
                show();
                break;
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                show();
                break;
            case VideoView.STATE_IDLE:
                hide();
                break;
            default:
                break;
        }
    }

    public void show() {
        removeCallbacks(hideTask);
        if (playState == VideoView.STATE_PLAYING) {
            postDelayed(hideTask, HIDE_DELAY);
        }
        if (showing) {
            return;
        }
        showing = true;
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        for (IControlComponent component : components) {
            component.onVisibilityChanged(true, fadeIn);
        }
    }

    public void hide() {
        removeCallbacks(hideTask);
        if (!showing) {
            return;
        }
        showing = false;
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(300);
        for (IControlComponent component : components) {
            component.onVisibilityChanged(false, fadeOut);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(hideTask);
        removeCallbacks(progressTask);
    }
}
