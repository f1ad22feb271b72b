package com.garroto.media.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

/**
 * Pinch-zoom and pan of the picture of a TextureView: two fingers zoom between 1x and the
 * maximum scale around their focus, one finger pans a zoomed picture within its edges, a tap is
 * reported. The result is set as the view's transform, and every change is reported with the
 * picture's rectangle in view coordinates.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    private static final float MIN_SCALE = 1.0f;

    private TextureView mView;
    private final Matrix mMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];
    private float mMaxScale = 3.0f;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnMatrixChangedListener mMatrixChangeListener;
    private OnPhotoTapListener mPhotoTapListener;

    public interface OnMatrixChangedListener {
        /**
         * @param rect the picture's rectangle in view coordinates
         */
        void onMatrixChanged(RectF rect);
    }

    public interface OnPhotoTapListener {
        /**
         * @param x where the tap hit the picture, 0 (left) to 1 (right)
         * @param y where the tap hit the picture, 0 (top) to 1 (bottom)
         */
        void onPhotoTap(View view, float x, float y);
    }

    public PhotoViewAttacher(TextureView view) {
        mView = view;
        mScaleDetector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = getScale();
                        float target = Math.max(MIN_SCALE, Math.min(mMaxScale, scale * detector.getScaleFactor()));
                        float factor = target / scale;
                        mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        checkAndApply();
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mMatrix.postTranslate(-distanceX, -distanceY);
                checkAndApply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (mPhotoTapListener != null && mView != null && rect.contains(e.getX(), e.getY())) {
                    mPhotoTapListener.onPhotoTap(mView, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                return true;
            }
        });
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener(this);
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        mMatrixChangeListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /**
     * The largest zoom; a current zoom above it is brought down.
     */
    public void setMaximumScale(float maximumScale) {
        mMaxScale = Math.max(MIN_SCALE, maximumScale);
        float scale = getScale();
        if (scale > mMaxScale) {
            float factor = mMaxScale / scale;
            mMatrix.postScale(factor, factor);
            checkAndApply();
        }
    }

    /**
     * Fits the current zoom and pan to the view again (after the view or the video changed size).
     */
    public void update() {
        checkAndApply();
    }

    /**
     * Detaches from the view: no more gestures, and the picture goes back to 1x.
     */
    public void cleanup() {
        if (mView == null) {
            return;
        }
        mView.setOnTouchListener(null);
        mView.removeOnLayoutChangeListener(this);
        mMatrix.reset();
        mView.setTransform(mMatrix);
        mView = null;
        mMatrixChangeListener = null;
        mPhotoTapListener = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mView == null) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            checkAndApply();
        }
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        if (mView == null) {
            mDisplayRect.setEmpty();
        } else {
            mDisplayRect.set(0, 0, mView.getWidth(), mView.getHeight());
            mMatrix.mapRect(mDisplayRect);
        }
        return mDisplayRect;
    }

    /**
     * Keeps the picture over the whole view (no empty border when panning), then applies the
     * matrix and reports it.
     */
    private void checkAndApply() {
        if (mView == null || mView.getWidth() <= 0 || mView.getHeight() <= 0) {
            return;
        }
        int width = mView.getWidth();
        int height = mView.getHeight();
        RectF rect = getDisplayRect();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        mView.setTransform(mMatrix);
        if (mMatrixChangeListener != null) {
            mMatrixChangeListener.onMatrixChanged(new RectF(getDisplayRect()));
        }
    }
}
