/*
 * Draws a 24-hour ruler. It has a stroked box with hour ticks and HH:00 labels, shorter half-hour
 * ticks, and filled markers for marked intervals. The scale is 60 dp per hour. The measured width
 * is 24 hours plus one screen width, and the box is inset half a screen on each side, so scrolling
 * can bring any time from 0 to 24 h under the screen centre. Markers keep the pixel positions
 * computed when they were added.
 */
package com.garroto.media.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 自定义时间标注控容
 */
public class TimeLineView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mMarkerPaint;
    /**
     * A white copy of mPaint, used for tick lines.
     */
    Paint mTimeSplitPaint;

    /**
     * Holds the box's left, top, right and bottom; onDraw reads it, so it relies on onLayout
     * having run first.
     */
    private float[] mPoints;
    /**
     * Null when there are no markers; it is created on the first markInterval call.
     */
    private ArrayList<TimeLineMarker> mMarkers;

    private int mPixelPerHour;
    private float mPixelPerSecond = 0;

    private int mOffsetSecond = 0;
    private float mTextHeight;


    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setColor(Color.GRAY);

        // Text size is 10 dp rounded to whole pixels; the text height is used to place labels
        // above the box.
        mPaint.setTextSize((int) (10 * getResources().getDisplayMetrics().density + 0.5f));
        mTextHeight = mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent;

        mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMarkerPaint.setStyle(Paint.Style.FILL);

        mTimeSplitPaint = new Paint(mPaint);
        mTimeSplitPaint.setColor(Color.WHITE);
        initData();
    }

    private void initData() {
        // At density 2 this gives 120 px per hour and about 0.0333 px per second; at density 3 it
        // gives 180 px per hour and 0.05 px per second.
        mPixelPerHour = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        mPixelPerSecond = mPixelPerHour / (60 * 60f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width ignores the measure spec: at density 2 on a 1080 px screen it is 2880 + 1080 =
        // 3960. The height comes from super.
        int width = mPixelPerHour * 24 + getResources().getDisplayMetrics().widthPixels;
        int height = getMeasuredHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int margin = (int) (getResources().getDisplayMetrics().widthPixels * 0.5 + 0.5);
        // With a width of 3960 and a margin of 540, the box runs from 540 to 3420, which is 2880
        // px or 24 hours. Its top is at one third of the height.
        mPoints = new float[]{margin, (bottom - top) / 3, (right - left) - margin, bottom - top};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mMarkers != null) {
            for (TimeLineMarker marker : mMarkers) {
                mMarkerPaint.setColor(marker.mColor);
                // Markers are drawn first, inset 1 px inside the box's top and bottom, so the
                // outline and ticks are drawn over them.
                canvas.drawRect(marker.mBegin, mPoints[1] + 1, marker.mEnd, mPoints[3] - 1, mMarkerPaint);
            }
        }


        RectF rectF = new RectF(mPoints[0], mPoints[1], mPoints[2], mPoints[3]);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(rectF, mPaint);

        float offsetX = mPoints[0], offsetY = mPoints[1] - mTextHeight;
        int iDensitySp = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        // This is the label baseline: the text height above the box top, plus 1.5 times 5 dp.
        int textVdelta = (int) (offsetY + 1.5 * iDensitySp + 0.5);
        int longLine = 2 * iDensitySp;

        // Used only to size the width array; every label has five characters, so the array fits
        // each one.
        String sampleText = String.format("%02d:%02d", 1, 0);
        float[] textwidths = new float[sampleText.length()];

        // 25 passes put 24:00 on the right edge; the half-hour tick before each hour starts at i =
        // 1, giving 24 half-hour ticks.
        for (int i = 0; i < 25; i++) {
            float left = offsetX + i * mPixelPerHour;
            canvas.drawLine(left, mPoints[1], left, mPoints[1] + longLine, mTimeSplitPaint);
            if (i > 0) {
                canvas.drawLine(left - mPixelPerHour / 2, mPoints[1], left - mPixelPerHour / 2, mPoints[1] + longLine / 2, mTimeSplitPaint);
            }
            String text = String.format("%02d:%02d", i, 0);
            mPaint.getTextWidths(text, textwidths);
            float textWidth = 0;
            for (float f : textwidths) {
                textWidth += f;
            }
            // Each label is centred on its tick using the sum of its character widths.
            canvas.drawText(text, left - textWidth / 2f, textVdelta, mPaint);
        }
    }

    /**
     * 注意，startTime和endTime是处于中轴线左侧的相对时间
     */
    public void markInterval(int startTime, int endTime, boolean invalidateNow) {

        if (mMarkers == null) {
            mMarkers = new ArrayList<>();
        }

        try {
            TimeLineMarker marker = new TimeLineMarker();
            // The half-screen offset matches the box's left margin; at density 2 on a 1080 px
            // screen, startTime 3600 gives 120 + 540 = 660.
            marker.mBegin = Math.round(startTime * getPixelPerSecond()) + getResources().getDisplayMetrics().widthPixels / 2;
            marker.mEnd = Math.round(endTime * getPixelPerSecond()) + getResources().getDisplayMetrics().widthPixels / 2;
            marker.mColor = 0xFF12B0F9;
            mMarkers.add(marker);
        } finally {
            // Invalidation happens in finally when requested; passing false lets callers add
            // several markers and then redraw once.
            if (invalidateNow) {
                invalidate();
            }
        }
    }

    public void clearMarker() {
        if (mMarkers != null) {
            mMarkers.clear();
            // Set to null so onDraw skips markers; invalidate runs only when a list existed.
            mMarkers = null;
            invalidate();
        }
    }

    /**
     * @return 返回控件宽度减去屏幕宽度后的像素数,即可滚动的时间轴长度
     */
    public int getTimeSpanInScreen() {
        // When the view is laid out at its measured width this equals 24 times mPixelPerHour;
        // before layout getWidth is 0, so the result is negative.
        return getWidth() - getResources().getDisplayMetrics().widthPixels;
    }

    public float getPixelPerSecond() {
        return mPixelPerSecond;
    }

    /**
     * mBegin and mEnd are x-coordinates in view pixels, and mColor is an ARGB colour.
     */
    class TimeLineMarker {
        int mBegin;
        int mEnd;
        int mColor;
    }
}
