/*
 * Full-screen image viewer. onCreate reads the ImageInfo list and start index from the Intent,
 * finishes at once when the list is empty, and otherwise gives a ViewPager an adapter that builds
 * one ZoomImageView per page. Each page loads the large image through Glide, adds a thumbnail
 * request when the URLs differ, and finishes the activity on a single tap. ZoomImageView keeps its
 * own Matrix: it refits on each new drawable or size change, scales within fit to four times fit
 * on pinch or double tap, pans on drag, and reports hidden width to the ViewPager so zoomed images
 * pan before paging.
 */
package com.example.uilibrary.ninergridview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.example.uilibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看大图：左右滑动翻页，双指或双击缩放，单击关闭，底部显示 "当前/总数"。
 * Extras："IMAGE_INFO" 为 ImageInfo 的 ArrayList（Serializable），"CURRENT_ITEM" 为起始下标。
 */
public class ImagePreviewActivity extends Activity {

    private static final String IMAGE_INFO = "IMAGE_INFO";
    private static final String CURRENT_ITEM = "CURRENT_ITEM";

    private List<ImageInfo> imageInfoList;
    private TextView indicatorTv;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uilib_activity_image_preview);
        Object infos = getIntent().getSerializableExtra(IMAGE_INFO);
        // Anything that is not a List, including a missing extra, becomes an empty list, which
        // finishes below.
        imageInfoList = infos instanceof List ? (List<ImageInfo>) infos : new ArrayList<ImageInfo>();
        if (imageInfoList.isEmpty()) {
            finish();
            return;
        }
        int current = getIntent().getIntExtra(CURRENT_ITEM, 0);
        // An out-of-range start index falls back to the first page instead of failing.
        if (current < 0 || current >= imageInfoList.size()) {
            current = 0;
        }
        indicatorTv = (TextView) findViewById(R.id.uilib_preview_indicator);
        // The n/total indicator is hidden when there is only one image.
        indicatorTv.setVisibility(imageInfoList.size() > 1 ? View.VISIBLE : View.GONE);
        ViewPager viewPager = (ViewPager) findViewById(R.id.uilib_preview_pager);
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // Jumps without a scroll animation; for index 0 no page change is dispatched, so
        // showIndicator is called directly afterwards.
        viewPager.setCurrentItem(current, false);
        showIndicator(current);
    }

    private void showIndicator(int position) {
        // The index is zero-based, so the third of five images shows 3/5.
        indicatorTv.setText((position + 1) + "/" + imageInfoList.size());
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so leaving the viewer plays no transition animation.
        overridePendingTransition(0, 0);
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageInfoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so matching by identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomImageView imageView = new ZoomImageView(ImagePreviewActivity.this);
            // ZoomImageView delivers single taps through performClick, so a tap on the image
            // closes the viewer.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageInfo info = imageInfoList.get(position);
            String thumb = info.getThumbnailUrl();
            // Falls back to the thumbnail URL when there is no large image URL.
            String big = info.getBigImageUrl() != null ? info.getBigImageUrl() : thumb;
            DrawableRequestBuilder<String> request = Glide.with(ImagePreviewActivity.this).load(big).dontAnimate();
            // The thumbnail request is added only when its URL differs from the main one, so the
            // same image is not requested twice.
            if (thumb != null && !thumb.equals(big)) {
                request = request.thumbnail(Glide.with(ImagePreviewActivity.this).load(thumb).dontAnimate());
            }
            request.into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Cancels any pending Glide load for the page before its view is removed.
            Glide.clear((View) object);
            container.removeView((View) object);
        }
    }

    /**
     * 能缩放、拖动的图片：图片先按比例放进整个 View，可放大到 4 倍；放大后拖到边之前 ViewPager 不翻页。
     */
    private static class ZoomImageView extends ImageView {

        /**
         * Upper zoom bound relative to fitScale, not to the image's own pixels.
         */
        private static final float MAX_ZOOM = 4f;

        private final Matrix matrix = new Matrix();
        /**
         * Scratch array for Matrix.getValues, reused instead of allocating on each call.
         */
        private final float[] values = new float[9];
        /**
         * The drawable's bounds mapped through matrix into view coordinates; refreshed by
         * updateDisplayRect.
         */
        private final RectF displayRect = new RectF();
        /**
         * Scale at which the whole drawable fits the view; the zoom limits and the zoomed test are
         * measured against it.
         */
        private float fitScale = 1f;
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;

        ZoomImageView(Context context) {
            super(context);
            // The MATRIX scale type makes ImageView draw with whatever matrix is passed to
            // setImageMatrix.
            setScaleType(ScaleType.MATRIX);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // The factor is relative to the previous scale event, so applying it to the
                    // current matrix compounds smoothly.
                    zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // onTouchEvent always returns true and never calls super, so click listeners
                    // are triggered only from here.
                    return performClick();
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // The 1% margin absorbs float error so a fitted image is not taken as zoomed;
                    // a zoomed image resets to fit, and a fitted one zooms 2x about the tap.
                    if (currentScale() > fitScale * 1.01f) {
                        fitImage();
                    } else {
                        zoomBy(2f, e.getX(), e.getY());
                    }
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (currentScale() > fitScale * 1.01f) {
                        // distanceX and distanceY are the previous position minus the current one,
                        // so negating them moves the image with the finger; drags at fit scale are
                        // ignored.
                        matrix.postTranslate(-distanceX, -distanceY);
                        keepInBounds();
                    }
                    return true;
                }
            });
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            // Each new drawable, such as a thumbnail replaced by the full image, is refitted and
            // any zoom is dropped.
            fitImage();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Refits once the view has a size, since fitImage does nothing while width or height
            // is zero.
            fitImage();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            // Both detectors see every event, and returning true keeps the rest of the gesture
            // coming to this view.
            return true;
        }

        @Override
        public boolean canScrollHorizontally(int direction) {
            if (!updateDisplayRect()) {
                return false;
            }
            // A half-pixel tolerance ignores rounding; e.g. with left at -300 there is hidden
            // image on the left, so a swipe toward the previous page pans instead of paging.
            return direction < 0 ? displayRect.left < -0.5f : displayRect.right > getWidth() + 0.5f;
        }

        /** 图片居中、整张放进 View。 */
        private void fitImage() {
            Drawable d = getDrawable();
            // matrix 在父类构造器里还没建好时直接返回
            if (d == null || matrix == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();
            if (dw <= 0 || dh <= 0) {
                return;
            }
            // Example: a 540x540 drawable in a 1080x1920 view gives min(2, 3.56) = 2, drawn
            // 1080x1080 and shifted down 420 px to centre it.
            fitScale = Math.min(getWidth() / (float) dw, getHeight() / (float) dh);
            matrix.reset();
            matrix.postScale(fitScale, fitScale);
            matrix.postTranslate((getWidth() - dw * fitScale) / 2f, (getHeight() - dh * fitScale) / 2f);
            setImageMatrix(matrix);
        }

        private float currentScale() {
            matrix.getValues(values);
            // Only scaling and translation are ever applied, so the X scale entry is the current
            // scale.
            return values[Matrix.MSCALE_X];
        }

        private void zoomBy(float factor, float focusX, float focusY) {
            if (getDrawable() == null) {
                return;
            }
            // The factor is clamped so the result stays within fitScale and 4 times fitScale; e.g.
            // fitScale 2, current 7 and factor 1.5 target 10.5, above 8, so the factor becomes
            // 8/7.
            float target = currentScale() * factor;
            if (target < fitScale) {
                factor = fitScale / currentScale();
            } else if (target > fitScale * MAX_ZOOM) {
                factor = fitScale * MAX_ZOOM / currentScale();
            }
            matrix.postScale(factor, factor, focusX, focusY);
            keepInBounds();
        }

        private boolean updateDisplayRect() {
            Drawable d = getDrawable();
            if (d == null) {
                return false;
            }
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(displayRect);
            return true;
        }

        /** 比 View 小的方向居中，比 View 大的方向不留空边。 */
        private void keepInBounds() {
            if (!updateDisplayRect()) {
                return;
            }
            float dx = 0;
            float dy = 0;
            // Example for the width: in a 1080 px view, a 2000 px wide image with left at 50
            // shifts by -50, and an 800 px wide image is centred with left ending at 140.
            if (displayRect.width() <= getWidth()) {
                dx = (getWidth() - displayRect.width()) / 2f - displayRect.left;
            } else if (displayRect.left > 0) {
                dx = -displayRect.left;
            } else if (displayRect.right < getWidth()) {
                dx = getWidth() - displayRect.right;
            }
            if (displayRect.height() <= getHeight()) {
                dy = (getHeight() - displayRect.height()) / 2f - displayRect.top;
            } else if (displayRect.top > 0) {
                dy = -displayRect.top;
            } else if (displayRect.bottom < getHeight()) {
                dy = getHeight() - displayRect.bottom;
            }
            matrix.postTranslate(dx, dy);
            // Applies the matrix once after the correction; callers change matrix without setting
            // it themselves.
            setImageMatrix(matrix);
        }
    }
}
