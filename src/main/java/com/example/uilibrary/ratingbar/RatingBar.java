/*
 * Custom view that draws starCount stars from one shared Path and fills each one by the share of
 * the score that falls on it, using a clip. The user can set a whole-number score by touch. The
 * constructor reads size, spacing, colours and clickability from XML attributes, with pixel
 * defaults scaled by density, then builds the path. onMeasure sizes the row, setStar clamps and
 * redraws, and onTouchEvent maps the x position to a star count, notifying the listener only when
 * the value changes.
 */
package com.example.uilibrary.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.uilibrary.R;

/**
 * 星级评分条：一排五角星，按分数填色（可有小数，按比例填一部分）；可点时点/拖到第几颗就是几分。
 * XML 属性见 uilib_attrs.xml 的 uilib_RatingBar。
 */
public class RatingBar extends View {

    private int starCount;
    private float starSize;
    private float starPadding;
    private int fillColor;
    private int emptyColor;
    /**
     * Separate from View's own clickable flag; only this field decides whether touch changes the
     * rating.
     */
    private boolean mClickable;
    /**
     * Current score between 0 and starCount; it may be fractional when set from code, but touch
     * always sets whole values.
     */
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.uilib_RatingBar);
        starCount = a.getInt(R.styleable.uilib_RatingBar_uilib_starCount, 5);
        starSize = a.getDimension(R.styleable.uilib_RatingBar_uilib_starSize, 20 * density);
        starPadding = a.getDimension(R.styleable.uilib_RatingBar_uilib_starPadding, 4 * density);
        fillColor = a.getColor(R.styleable.uilib_RatingBar_uilib_starFillColor, 0xFFFFB400);
        emptyColor = a.getColor(R.styleable.uilib_RatingBar_uilib_starEmptyColor, 0xFFDDDDDD);
        mClickable = a.getBoolean(R.styleable.uilib_RatingBar_uilib_starClickable, true);
        a.recycle();
        // The path depends on starSize, so it is built only after the attributes are read.
        buildStarPath();
    }

    /** 一颗边长 starSize 的五角星，左上角在 (0,0)。 */
    private void buildStarPath() {
        starPath.reset();
        float r = starSize / 2f;
        // An inner radius of 0.382 times the outer one sets how deep the points are.
        float inner = r * 0.382f;
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36 degrees apart, starting straight up, alternate between outer points
            // and inner corners around the centre (r, r).
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float len = i % 2 == 0 ? r : inner;
            float x = r + (float) (len * Math.cos(angle));
            float y = r + (float) (len * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    /**
     * 能不能由用户点选分数（false 只显示）。
     */
    public void setmClickable(boolean clickable) {
        mClickable = clickable;
    }

    /**
     * 显示的分数，限在 0 到星星数之间。
     */
    public void setStar(float star) {
        // E.g. with five stars, 7 becomes 5 and -1 becomes 0.
        this.star = Math.max(0, Math.min(starCount, star));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: five 20 px stars with 4 px gaps need 5*20 + 4*4 = 116 px plus padding;
        // resolveSize then applies the parent's limits.
        int width = (int) (starCount * starSize + (starCount - 1) * starPadding) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < starCount; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            canvas.save();
            canvas.translate(left, getPaddingTop());
            paint.setColor(emptyColor);
            canvas.drawPath(starPath, paint);
            // Share of star i that is filled: for a score of 3.5, stars 0-2 get 1, star 3 gets 0.5
            // and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                // Clipping to the left part lays the fill colour over the empty star; restore
                // below removes the clip and the translation before the next star.
                canvas.clipRect(0, 0, starSize * fill, starSize);
                paint.setColor(fillColor);
                canvas.drawPath(starPath, paint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mClickable) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Each star plus the gap after it is one slot; e.g. with 20 px stars and 4 px gaps, x
            // 30 gives ceil(30/24) = 2, and touching left of the first star gives 0.
            int count = x <= 0 ? 0 : (int) Math.ceil(x / (starSize + starPadding));
            count = Math.max(0, Math.min(starCount, count));
            // Compared with the float score, so dragging within one star does not repeat the
            // callback.
            if (count != star) {
                setStar(count);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(count);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 用户点选改了分数。
     */
    public interface OnRatingChangeListener {
        /**
         * Receives the new whole-number score set by touch.
         */
        void onRatingChange(float RatingCount);
    }
}
