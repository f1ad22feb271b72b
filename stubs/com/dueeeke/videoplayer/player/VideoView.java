// Stand-in of DKVideoPlayer (com.dueeeke), written from the app's calls: a small player on android.media.MediaPlayer.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * Video player view: plays the URL with android.media.MediaPlayer on a TextureView (fitted to the view,
 * keeping the video's shape) and lays the controller over it. Playback starts from the controller
 * (e.g. PrepareView's play button); the player is released when the view leaves the window.
 */
public class VideoView extends FrameLayout {

    /**
     * The player here only ever enters these seven states; DKVideoPlayer's VideoView also reports
     * buffering states (STATE_BUFFERING, STATE_BUFFERED), which this stub never sends to the
     * controller, so components never see them.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private String url;
    private boolean enableAudioFocus = true;
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private Surface surface;
    private BaseVideoController controller;
    private int playState = STATE_IDLE;
    private int videoWidth;
    private int videoHeight;

    /** Pauses when another app takes the sound. */
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only a loss of focus is handled here: nothing resumes playback when focus comes
            // back, and a loss that allows ducking is ignored. DKVideoPlayer's audio focus helper
            // also restarts playback that a loss had paused and lowers the volume when asked to
            // duck.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                pause();
            }
        }
    };

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** true (default): take the audio focus while playing and pause when it is lost. */
    public void setEnableAudioFocus(boolean enableAudioFocus) {
        this.enableAudioFocus = enableAudioFocus;
    }

    /** Lays the controller over the video and connects it to this player. */
    public void setVideoController(BaseVideoController videoController) {
        if (controller != null) {
            removeView(controller);
        }
        controller = videoController;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            controller.setPlayState(playState);
        }
    }

    /** Starts loading and playing the URL, or resumes (or replays) a loaded video. */
    public void start() {
        switch (playState) {
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_PLAYBACK_COMPLETED:
                mediaPlayer.start();
                requestAudioFocus();
                setPlayState(STATE_PLAYING);
                break;
            case STATE_IDLE:
            case STATE_ERROR:
                startPrepare();
                break;
            default:
                break;
        }
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            mediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /** Stops playback and frees the media player. */
    public void release() {
        releasePlayer();
        if (enableAudioFocus) {
            audioManager().abandonAudioFocus(focusListener);
        }
        setPlayState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    /** Length of the video in milliseconds, 0 before it is loaded. */
    public long getDuration() {
        return isLoaded() ? mediaPlayer.getDuration() : 0;
    }

    /** Playback position in milliseconds. */
    public long getCurrentPosition() {
        return isLoaded() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(long position) {
        if (isLoaded()) {
            mediaPlayer.seekTo((int) position);
        }
    }

    private boolean isLoaded() {
        return mediaPlayer != null && playState >= STATE_PREPARED;
    }

    private void startPrepare() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        releasePlayer();
        addTextureView();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setPlayState(STATE_PREPARED);
                mp.start();
                requestAudioFocus();
                setPlayState(STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlayState(STATE_PLAYBACK_COMPLETED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setPlayState(STATE_ERROR);
                return true;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                fitTextureView();
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
            setPlayState(STATE_PREPARING);
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        videoWidth = 0;
        videoHeight = 0;
    }

    private void setPlayState(int state) {
        playState = state;
        setKeepScreenOn(state == STATE_PREPARING || state == STATE_PLAYING);
        if (controller != null) {
            controller.setPlayState(state);
        }
    }

    private void requestAudioFocus() {
        if (enableAudioFocus) {
            audioManager().requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** The surface the video is drawn on, below the controller. */
    private void addTextureView() {
        if (textureView != null) {
            return;
        }
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Sizes the texture to the largest rectangle of the video's shape that fits in this view. */
    private void fitTextureView() {
        if (textureView == null || videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
        lp.width = Math.round(videoWidth * scale);
        lp.height = Math.round(videoHeight * scale);
        textureView.setLayoutParams(lp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                fitTextureView();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (playState != STATE_IDLE) {
            release();
        }
    }
}
