// Stand-in of DKVideoPlayer (com.dueeeke), written from the app's calls: a small player on android.media.MediaPlayer.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.Locale;

/**
 * Default controls of StandardVideoController: the title at the top; play/pause, position, seek bar and
 * length at the bottom (no seek bar or times for a live stream); a "tap to retry" message after an error.
 */
public class DefaultControlView extends FrameLayout implements IControlComponent {

    private ControlWrapper controlWrapper;
    private final boolean isLive;
    private final TextView titleTv;
    private final LinearLayout bottomBar;
    private final ImageView playBtn;
    private final TextView positionTv;
    private final SeekBar seekBar;
    private final TextView durationTv;
    private final TextView messageTv;
    private boolean tracking;
    private int playState = VideoView.STATE_IDLE;

    public DefaultControlView(Context context, String title, boolean isLive) {
        super(context);
        this.isLive = isLive;

        titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(16);
        titleTv.setSingleLine(true);
        titleTv.setBackgroundColor(0x88000000);
        titleTv.setPadding(dp(12), dp(10), dp(12), dp(10));
        titleTv.setVisibility(GONE);
        addView(titleTv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x88000000);
        bottomBar.setVisibility(GONE);
        playBtn = new ImageView(context);
        playBtn.setImageResource(android.R.drawable.ic_media_play);
        bottomBar.addView(playBtn, new LinearLayout.LayoutParams(dp(44), dp(44)));
        positionTv = timeText(context);
        bottomBar.addView(positionTv);
        seekBar = new SeekBar(context);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        durationTv = timeText(context);
        bottomBar.addView(durationTv);
        if (isLive) {
            positionTv.setVisibility(GONE);
            seekBar.setVisibility(INVISIBLE);
            durationTv.setVisibility(GONE);
        }
        addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        messageTv = new TextView(context);
        messageTv.setText("视频播放失败，点击重试");
        messageTv.setTextColor(Color.WHITE);
        messageTv.setPadding(dp(16), dp(16), dp(16), dp(16));
        messageTv.setVisibility(GONE);
        addView(messageTv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
        messageTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.start();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    positionTv.setText(time(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                tracking = false;
                if (controlWrapper != null) {
                    controlWrapper.seekTo(bar.getProgress());
                    controlWrapper.show();
                }
            }
        });
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Before playback and after an error the bars stay hidden.
        if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_ERROR) {
            return;
        }
        int visibility = isVisible ? VISIBLE : GONE;
        titleTv.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
        if (anim != null) {
            titleTv.startAnimation(anim);
            bottomBar.startAnimation(anim);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        this.playState = playState;
        messageTv.setVisibility(playState == VideoView.STATE_ERROR ? VISIBLE : GONE);
        playBtn.setImageResource(playState == VideoView.STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_ERROR) {
            titleTv.setVisibility(GONE);
            bottomBar.setVisibility(GONE);
        }
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED && controlWrapper != null) {
            setProgress((int) controlWrapper.getDuration(), (int) controlWrapper.getDuration());
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        if (isLive || tracking) {
            return;
        }
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
        positionTv.setText(time(position));
        durationTv.setText(time(duration));
    }

    private TextView timeText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(12);
        tv.setText(time(0));
        tv.setPadding(dp(6), 0, dp(6), 0);
        return tv;
    }

    /**
     * Minutes are not folded into hours, so 3,725,000 ms gives 62:05, while the library's time
     * format shows 1:02:05 once a video passes an hour.
     */
    private static String time(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
