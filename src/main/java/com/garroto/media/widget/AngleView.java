package com.garroto.media.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indicator of where a zoomed picture is panned to horizontally: a track with a marker, from
 * progress -100 (left edge) through 0 (centre) to 100 (right edge).
 */
public class AngleView extends View {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress = 0;

    public AngleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AngleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setColor(0x80FFFFFF);
        mMarkerPaint.setColor(Color.WHITE);
    }

    /**
     * Progress from -100 to 100; values outside are clamped.
     */
    public void setCurrentProgress(int progress) {
        int p = Math.max(-100, Math.min(100, progress));
        if (p != mProgress) {
            mProgress = p;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2;
        mRect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // The marker is a quarter of the track wide; its centre moves over the rest.
        float markerWidth = w / 4;
        float centre = left + markerWidth / 2 + (w - markerWidth) * (mProgress + 100) / 200f;
        mRect.set(centre - markerWidth / 2, top, centre + markerWidth / 2, top + h);
        canvas.drawRoundRect(mRect, radius, radius, mMarkerPaint);
    }
}
