/*
 * Shows video from an attached MediaPlayer on a TSTextureView, with a waiting spinner and an
 * AngleView laid over it from the fl_video_player layout. Playback starts once a player is
 * attached and the texture surface exists, whichever comes second, and stops when the surface is
 * destroyed. Player info events swap the spinner for the AngleView and bind a PhotoViewAttacher
 * whose pan position drives the AngleView progress. Turning to landscape makes the window and view
 * full screen, remembers the earlier view size for the return to portrait, and stretches the video
 * while keeping its native size for restoring.
 */
package com.garroto.media.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.garroto.media.MediaPlayer;
import com.garroto.media.R;
import com.garroto.media.widget.AngleView;
import com.garroto.media.widget.TSTextureView;
import com.garroto.media.widget.photoview.PhotoViewAttacher;

public class VideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener{

    private static final String TAG = "VideoPlayer";
    private TSTextureView mVideoRender;
    private ProgressBar mWaitting;
    private AngleView mAngleView;
    private MediaPlayer mMediaPlayer;
    /**
     * Native video size from onPrepared, kept so portrait can restore it after landscape has
     * stretched the render to the view size.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private PhotoViewAttacher mAttacher;
    /**
     * Size of this view before the last switch to landscape; while still zero, a switch to
     * portrait leaves the layout params as they are.
     */
    private int mOrigWidth = 0;
    private int mOrigHeight = 0;
    /**
     * True while in landscape once the video size has been saved, so later size changes in
     * landscape do not overwrite it with the stretched size.
     */
    private boolean mVideoSizeSaved = false;

    /**
     * Each constructor inflates the layout into this frame before initView, because initView looks
     * up the inflated children.
     */
    public VideoPlayer(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.fl_video_player, this);
        initView();
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fl_video_player, this);
        initView();
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.fl_video_player, this);
        initView();
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Delegates to the three-argument constructor, which does the inflating and lookup.
        this(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void initView(){
        mVideoRender = findViewById(R.id.tv_video_display);
        // Registering this view is what lets surface creation start playback and surface
        // destruction stop it.
        mVideoRender.setSurfaceTextureListener(this);
        mAngleView = findViewById(R.id.render_angle_view);
        mWaitting = findViewById(R.id.waiting);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable");
        // Covers a player attached before the surface existed; attachMediaPlayer covers the
        // opposite order.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mVideoRender.getSurface());
            mMediaPlayer.start();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureSizeChanged");
        // Example: a 640x360 video shown in a 1920x1080 landscape surface saves 640x360 on the
        // first change and renders at 1920x1080; back in portrait it renders at 640x360 again and
        // the flag is reset so the next landscape saves anew.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            mVideoRender.setVideoSize(mVideoWidth, mVideoHeight);
            mVideoSizeSaved = false;
        }else{
            if (!mVideoSizeSaved) {
                mVideoHeight = mVideoRender.getVideoHeight();
                mVideoWidth = mVideoRender.getVideoWidth();
                mVideoSizeSaved = true;
            }
             mVideoRender.setVideoSize(width, height);
        }
    }
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d(TAG, "onSurfaceTextureDestroyed");
        // Stops and drops the player, so playing again needs a new attachMediaPlayer call;
        // returning true lets the TextureView release the SurfaceTexture.
        unattachMediaPlayer();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


    public Surface getSurface() { return mVideoRender.getSurface(); }
    /**
     * Replaces this view as the render's listener, so the automatic start and stop in the
     * callbacks above no longer run.
     */
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) { mVideoRender.setSurfaceTextureListener(listener); }
    public void setWaittingVisibility(int visibility){
        mWaitting.setVisibility(visibility);
    }

    public void setAngleViewVisibility(int visibility){
        mAngleView.setVisibility(visibility);
    }
    private class MyInfoListener implements MediaPlayer.OnInfoListener{
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Log.d(TAG, "onInfo......");
            // 3: rendering started, 4: rendering stalled
            if (what == 3) {
                setWaittingVisibility(INVISIBLE);
                setAngleViewVisibility(VISIBLE);
                // Runs on every rendering start, which is why bindViewAttacher first cleans up any
                // earlier attacher.
                bindViewAttacher();
            } else if (what == 4) {
                setAngleViewVisibility(INVISIBLE);
                setWaittingVisibility(VISIBLE);
            }
            return true;
        }
    }

    private class MyCompletionListener implements MediaPlayer.OnCompletionListener{
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.d(TAG, "onCompletion......");
        }
    }

    private class MyVideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener{
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            Log.d(TAG, "onVideoSizeChanged......");
        }
    }

    private class MyErrorListener implements MediaPlayer.OnErrorListener{
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.d(TAG, "onError......");
            // Stops and forgets the player, then hides both overlays and drops the zoom binding so
            // the view is left blank.
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer = null;
            }
            setAngleViewVisibility(INVISIBLE);
            setWaittingVisibility(INVISIBLE);
            unbindViewAttacher();
            return false;
        }
    }

    private class MyPreparedListener implements MediaPlayer.OnPreparedListener{
        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.d(TAG, "onPrepared...... " + mp.getVideoWidth()+ "x" +mp.getVideoHeight());
            mVideoRender.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            // Stored here so a return from landscape can restore the native size.
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
        }
    }

    /**
     * The player must be non-null; new listener objects are registered on every call. If the
     * surface already exists playback starts now, otherwise onSurfaceTextureAvailable starts it.
     */
    public void attachMediaPlayer(MediaPlayer player) {
        mMediaPlayer = player;
        mMediaPlayer.registerInfoListener(new MyInfoListener());
        mMediaPlayer.registerCompletionListener(new MyCompletionListener());
        mMediaPlayer.registerVideoSizeChangedListener(new MyVideoSizeChangedListener());
        mMediaPlayer.registerErrorListener(new MyErrorListener());
        mMediaPlayer.registerPreparedListener(new MyPreparedListener());
        if (mVideoRender.isAvailable()) {
            mMediaPlayer.setSurface(mVideoRender.getSurface());
            mMediaPlayer.start();
        }
    }
    public void unattachMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        mMediaPlayer = null;
    }

    public void setScaleMode(int mode) {
        mVideoRender.setScaleMode(mode);
    }

    /**
     * Returns 1 once the render has a positive drawing width and height, otherwise 0.
     */
    public int getReadWithandHeight() {
        if (mVideoRender.getDrawingWidth() > 0 && mVideoRender.getDrawingHeight() > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    public Bitmap getSurfaceBitmap() {
        if (mVideoRender.getDrawingWidth() > 0 && mVideoRender.getDrawingHeight() > 0) {
            // Sized to the drawing area at four bytes per pixel, so 1280x720 takes 3,686,400
            // bytes; null is returned before any drawing size is known.
            Bitmap bitmap = Bitmap.createBitmap(mVideoRender.getDrawingWidth(), mVideoRender.getDrawingHeight(), Bitmap.Config.ARGB_8888);
            mVideoRender.getBitmap(bitmap);
            return bitmap;
        } else {
            return null;
        }
    }

    private void bindViewAttacher() {
        unbindViewAttacher();
        mAttacher = new PhotoViewAttacher(mVideoRender);
        mAttacher.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                View view = mVideoRender;
                // Overhang of the zoomed content past the view width; the progress is the offset
                // between the view centre and the content centre as a percentage of it.
                float widthTotalOffset = rect.width() - view.getWidth();
                // centerRect
                float left = view.getLeft() + view.getWidth() * 0.5f;
                float right = rect.left + rect.width() * 0.5f;
                // Example: view at left 0 with width 1000, content 2000 wide at left -1000:
                // overhang 1000, centres 500 and 0, progress -50, so the AngleView gets 50.
                int progress = (int) ((right - left) * 100 / widthTotalOffset);
                mAngleView.setCurrentProgress(-progress);
            }
        });
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
            }
        });
        // Zoom stops at five times the fitted size.
        mAttacher.setMaximumScale(5.0f);
        if (mVideoRender instanceof TSTextureView) {
            TSTextureView textureView = (TSTextureView) mVideoRender;
            textureView.setAttacher(mAttacher);
        }
    }

    private void unbindViewAttacher() {
        if (mAttacher != null) {
            mAttacher.cleanup();
            // Puts the AngleView back to the unpanned position.
            mAngleView.setCurrentProgress(0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The context must be an Activity, since it is cast to reach the window flags.
        boolean fullscreenRender = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (fullscreenRender) {
            // The current size is saved before the params are set to MATCH_PARENT, so portrait can
            // put the earlier size back.
            if (mOrigHeight != getHeight() || mOrigWidth != getWidth()) {
                mOrigWidth = getWidth();
                mOrigHeight = getHeight();
            }
            ((Activity)getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ((Activity)getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ViewGroup.LayoutParams p = getLayoutParams();
        if (fullscreenRender) {
            p.height = ViewGroup.LayoutParams.MATCH_PARENT;
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (mOrigWidth > 0 && mOrigHeight > 0) {
            p.width = mOrigWidth;
            p.height = mOrigHeight;
        }
    }
}
