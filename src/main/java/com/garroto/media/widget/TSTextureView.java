/*
 * A TextureView that wraps its SurfaceTexture in a Surface and passes texture lifecycle callbacks
 * on to every listener registered with it. It also keeps a video size and a scale mode, and uses
 * them to compute a drawing width and height. The constructor reads the scale mode and video size
 * from XML attributes, then installs one internal listener directly on the superclass. The
 * overridden setSurfaceTextureListener adds callers to a list, so it never replaces that internal
 * listener. setVideoSize recomputes the drawing size from the view's current size and, when an
 * attacher is set, posts its update to the view's message queue.
 */
package com.garroto.media.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.garroto.media.R;
import com.garroto.media.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

/**
 * 可进行图片扩展的TextureView
 */
public class TSTextureView extends TextureView {
    /**
     * 根据视频的宽度等比放大或缩小,宽铺满全屏,高如何自适应按照比例
     */
    public final static int SCALE_MODE_FIX_WIDTH = 0;
    /**
     * 根据视频的高度等比放大或缩小,高铺满全屏,宽如何自适应按照比例
     */
    public final static int SCALE_MODE_FIX_HEIGHT = 1;
    /**
     * 图像进入窗口，充满整个窗口(视频的宽高比例和窗口宽高比例不一样会产生形变)
     */
    public final static int SCALE_MODE_FILL_WINDOW = 2;
    /**
     * 宽充满全屏,高等比
     */
    public final static int SCALE_MODE_MATCH_PARENT_WIDTH = 3;
    /**
     * 根据视频的高度等比放大或缩小,高铺满全屏,宽如何自适应按照比例
     */
    public final static int SCALE_MODE_MATCH_PARENT_HEIGHT = 4;
    private final static String TAG = "TSTextureView";
    private final static boolean DEBUG = true;
    protected boolean bEx = false;
    /**
     * Holds one of the SCALE_MODE_* values; for any other value initDrawingSize leaves the drawing
     * size unchanged.
     */
    private int mScaleMode;
    /**
     * Created when the texture becomes available and set to null when it is destroyed, so it is
     * null before the first availability.
     */
    private Surface mSurface;
    /**
     * The most recent listener passed in; it is the only one that gets onSurfaceTextureUpdated,
     * and it is what the getter returns.
     */
    private TextureView.SurfaceTextureListener mListener;
    /**
     * Every non-null listener passed in; each one gets the available, size-changed and destroyed
     * callbacks.
     */
    private List<SurfaceTextureListener> mListeners = new ArrayList<>();
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Zero until initDrawingSize first runs; it is recomputed only through setVideoSize, not on
     * layout changes.
     */
    private int mDrawingWidth;
    private int mDrawingHeight;

    private PhotoViewAttacher mAttacher;

    public TSTextureView(Context context) {
        this(context, null);
    }

    public TSTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TSTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray arr = null;
        try {
            // If reading attributes throws, the scale mode falls back to FIX_HEIGHT, and any size
            // not yet read stays 0.
            arr = context.obtainStyledAttributes(attrs, R.styleable.TSTextureView2);
            mScaleMode = arr.getInteger(R.styleable.TSTextureView2_scaleMode2, SCALE_MODE_FIX_WIDTH);
            mVideoWidth = arr.getInteger(R.styleable.TSTextureView2_video_width2, 1920);
            mVideoHeight = arr.getInteger(R.styleable.TSTextureView2_video_height2, 1080);
        } catch (NoClassDefFoundError e) {
            mScaleMode = SCALE_MODE_FIX_HEIGHT;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            mScaleMode = SCALE_MODE_FIX_HEIGHT;
        } finally {
            if (arr != null) {
                // Recycling in finally returns the TypedArray even when reading failed.
                arr.recycle();
            }
        }

        // This calls super directly because this class's own override only adds to the list, while
        // the platform must call this forwarding listener.
        super.setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                mSurface = new Surface(surfaceTexture);
                for (SurfaceTextureListener stl : mListeners) {
                    stl.onSurfaceTextureAvailable(surfaceTexture, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                for (SurfaceTextureListener stl : mListeners) {
                    stl.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Cleared before the listeners run, so getSurface already returns null while they
                // handle destruction.
                mSurface = null;
                boolean release = false;
                for (SurfaceTextureListener stl : mListeners) {
                    if (stl.onSurfaceTextureDestroyed(surfaceTexture)) {
                        release = true;
                    }
                }
                // A single true from any listener makes the result true; with no listeners the
                // result is false.
                return release;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                // Unlike the other three callbacks, frame updates go only to the last listener
                // set, not to the whole list.
                if (mListener != null) {
                    mListener.onSurfaceTextureUpdated(surfaceTexture);
                }
            }
        });
    }

    @Override
    public void setSurfaceTextureListener(SurfaceTextureListener listener) {
        // Each call appends, and earlier listeners are never removed. Adding the same listener
        // twice makes it receive the fanned-out callbacks twice. A null listener is not stored; it
        // only clears the frame-update listener.
        mListener = listener;
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    @Override
    public SurfaceTextureListener getSurfaceTextureListener() {
        return mListener;
    }

    /**
     * 设置视频宽高,并按照缩放模式重新计算绘制区域
     */
    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;

        // The computation reads getWidth and getHeight, so a call before layout gives 0 in the
        // view-based modes, e.g. FIX_WIDTH: min(1920, 0) = 0, so the height is also 0.
        initDrawingSize();

        if (mAttacher != null) {
            // The update is posted so it runs after the current work; the null check is repeated
            // because setAttacher(null) may run before the post does.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mAttacher != null) {
                        mAttacher.update();
                    }
                }
            });
        }
    }

    protected void initDrawingSize() {
        if (mScaleMode == SCALE_MODE_FIX_WIDTH) {
            int canvasWidth = getWidth();
            int canvasHeight = getHeight();

            // The video is never scaled up here. With a 1920x1080 video in a view 1080 wide, the
            // width is 1080, the ratio is 0.5625, and the height is (int) 607.5 = 607. A 640-wide
            // video stays 640 wide.
            mDrawingWidth = Math.min(mVideoWidth, canvasWidth);

            // 视频的高按照比例先处理
            float ratio = mVideoHeight / (mVideoWidth * 1f);
            mDrawingHeight = (int) (mDrawingWidth * ratio);
        } else if (mScaleMode == SCALE_MODE_FIX_HEIGHT) {
            int canvasWidth = getWidth();
            int canvasHeight = getHeight();
            // With a 1920x1080 video in a view 720 high, the height is 720, the ratio is about
            // 1.778, and the width is 1280.
            mDrawingHeight = Math.min(mVideoHeight, canvasHeight);

            float ratio = mVideoWidth / (mVideoHeight * 1f);
            mDrawingWidth = (int) (mDrawingHeight * ratio);
        } else if (mScaleMode == SCALE_MODE_MATCH_PARENT_WIDTH) {

            int canvasWidth = getWidth();
            int canvasHeight = getHeight();

            // The width always equals the view width, even when it is larger than the video: with
            // a view 2160 wide and a 1920x1080 video the result is 2160x1215.
            mDrawingWidth = canvasWidth;

            float ratio = mVideoHeight / (mVideoWidth * 1f);
            mDrawingHeight = (int) (mDrawingWidth * ratio);
        } else if (mScaleMode == SCALE_MODE_MATCH_PARENT_HEIGHT) {

            int canvasWidth = getWidth();
            int canvasHeight = getHeight();

            // The height always equals the view height, and the width follows the video's aspect
            // ratio, so the result can be wider than the view.
            mDrawingHeight = canvasHeight;

            float ratio = mVideoWidth / (mVideoHeight * 1f);
            mDrawingWidth = (int) (mDrawingHeight * ratio);
        } else if (mScaleMode == SCALE_MODE_FILL_WINDOW) {
            int canvasWidth = getWidth();
            int canvasHeight = getHeight();

            // The video's aspect ratio is ignored here, so the picture stretches to the view's
            // shape.
            mDrawingWidth = canvasWidth;
            mDrawingHeight = canvasHeight;
        }
    }

    @Override
    public Bitmap getBitmap(int with, int height) {
        // Returns null unless the texture is available and both sizes are positive. Otherwise it
        // returns the current frame as a bitmap of the requested size.
        if (isAvailable() && with > 0 && height > 0) {
            Bitmap bitmap = super.getBitmap(with, height);
            if (DEBUG) Log.e(TAG , "getBitmap: TSTextureView:  bitmap: " + bitmap);

            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Measures the view with no constraints and lays it out at its measured size, which replaces
     * its current layout. It then draws the view into a new ARGB_8888 bitmap of that size. If the
     * measured size is zero, Bitmap.createBitmap throws IllegalArgumentException.
     */
    public Bitmap convertViewToBitmap(View view) {

        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getResources().getDisplayMetrics(), view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Draws the current texture frame centred in a bitmap the size of the view's drawing cache,
     * then draws the drawing cache on top of it.
     */
    private Bitmap getScreenshot() {
        buildDrawingCache();
        Bitmap bmap = getBitmap();

        Bitmap viewb = getDrawingCache();
        Bitmap bmOverlay = Bitmap.createBitmap(viewb.getWidth(), viewb.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bmOverlay);
        Paint paint = new Paint();
        canvas.drawBitmap(bmap, (viewb.getWidth() - bmap.getWidth()) / 2, (viewb.getHeight() - bmap.getHeight()) / 2, paint);

        canvas.drawBitmap(viewb, 0, 0, new Paint());
        canvas.save();
        canvas.restore();

        return bmOverlay;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getDrawingWidth() {
        return mDrawingWidth;
    }

    public int getDrawingHeight() {
        return mDrawingHeight;
    }

    /**
     * The new mode is not applied at once; the drawing size changes only on the next setVideoSize
     * call.
     */
    public void setScaleMode(int scallMode) {
        this.mScaleMode = scallMode;
    }

    public int getScaleMode() {
        return mScaleMode;
    }

    public Surface getSurface() {
        return mSurface;
    }

    /**
     * The attacher is updated after each later setVideoSize call; passing null stops those
     * updates.
     */
    public void setAttacher(PhotoViewAttacher attacher) {
        this.mAttacher = attacher;
    }
}
