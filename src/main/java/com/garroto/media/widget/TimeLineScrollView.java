/*
 * A HorizontalScrollView that turns its horizontal scroll offset over a TimeLineView into a second
 * of the day and reports it to a listener as begin, changed and finish events. Touch-down marks a
 * gesture; the first scroll during a gesture sends onTimeBegin, and every scroll sends
 * onTimeChanged with the clamped, converted second. A runnable, re-posted on finger lift and on
 * each scroll while scrolling, sends onTimeFinish 800 ms after the last of those.
 * setOnScrollChangeListener must supply a non-null TimeLineView before the listener path runs or
 * before jumpToSecond, addTimeSpan, clearAllTimeSpan or reset are called, since they read it
 * directly.
 */
package com.garroto.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class TimeLineScrollView extends HorizontalScrollView {
    private final static String TAG = "TimeLineScrollView";

    /**
     * When null, no begin, changed or finish events are sent.
     */
    TimeLineScrollChangeListener mScrollChangeListener;

    private TimeLineView mLineView;
    // 鼠标手势是否开始
    private boolean mGuestureBegin;
    // 滚动是否开始
    private boolean mScrollBegin;

    //是否发生了宜引起惯性滑动
    private boolean mFling;

    // 用来记录当前的秒数
    private int mCurrentSecond = 0;

    public TimeLineScrollView(Context context) {
        this(context, null);
    }

    public TimeLineScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public TimeLineScrollChangeListener getScrollChangeListener() {
        return mScrollChangeListener;
    }

    public void setOnScrollChangeListener(TimeLineView lineView, TimeLineScrollChangeListener listener) {
        this.mScrollChangeListener = listener;
        this.mLineView = lineView;
        if (listener == null) {
            // Clearing the listener also cancels a pending finish event.
            removeCallbacks(mScrollFinishDetector);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This turns off over-scroll, so the view does not scroll past either end or show an edge
        // effect.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


    /**
     * Ends the scroll state and reports the last second; it runs only when nothing re-posts it
     * within 800 ms.
     */
    private Runnable mScrollFinishDetector = new Runnable() {
        @Override
        public void run() {
            mScrollBegin = false;
            if (mScrollChangeListener != null) {
                mScrollChangeListener.onTimeFinish(mCurrentSecond);
            }
        }
    };


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);

        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mGuestureBegin = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mGuestureBegin = false;
                // Removing the runnable and then posting it restarts the 800 ms timer. This also
                // happens after a tap with no scroll, so onTimeFinish still fires with the current
                // second.
                removeCallbacks(mScrollFinishDetector);
                postDelayed(mScrollFinishDetector, 800);
                break;
        }
        return result;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangeListener != null) {
            //发出开始滑动的通知
            if (mGuestureBegin && !mScrollBegin) {
                mScrollBegin = true;
                mScrollChangeListener.onTimeBegin();
            }
            //发出滑动当前位置的通知
            if (l < 0) {
                l = 0;
            } else {
                int timeSpanInScreen = mLineView.getTimeSpanInScreen();
                if (l > timeSpanInScreen) {
                    l = timeSpanInScreen;
                }
            }

            // With density 2 a second is 120/3600 ≈ 0.0333 px, so l = 1200 gives 36000 s (10:00).
            // The largest l is 2880, which gives 86400 and is clamped to 86399.
            int t2 = Math.round(l / mLineView.getPixelPerSecond());
            if (t2 == 24 * 60 * 60) {
                t2 = 24 * 60 * 60 - 1;
            }
            mCurrentSecond = t2;
            mScrollChangeListener.onTimeChanged(mCurrentSecond);
        }
        // 如果处于滚动，刷新停止滚动的时间
        if (mScrollBegin && mScrollChangeListener != null) {
            // Each scroll step, flings included, pushes the finish event another 800 ms later.
            removeCallbacks(mScrollFinishDetector);
            postDelayed(mScrollFinishDetector, 800);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        Log.d(TAG, String.format("%d,%d,%s,%s", scrollX, scrollY, String.valueOf(clampedX), String.valueOf(clampedY)));
    }

    @Override
    public void fling(int velocityX) {
        super.fling(velocityX);
        mFling = true;
    }

    public void jumpToSecond(int second, boolean nofity) {
        // At density 2, second 36000 maps to 1200 px. scrollTo triggers onScrollChanged, which
        // sends onTimeChanged when the position changes. Only notify = true schedules a finish
        // event.
        int px = Math.round(second * mLineView.getPixelPerSecond());
        scrollTo(px, 0);
        if (mScrollChangeListener != null) {
            if (nofity) {
                removeCallbacks(mScrollFinishDetector);
                postDelayed(mScrollFinishDetector, 800);
            }
        }
    }

    /**
     * 在时间轴上标记一个时间段
     */
    public void addTimeSpan(int startTime, int endTime, boolean invalidateNow) {
        // Times are in seconds; TimeLineView converts them to pixels.
        mLineView.markInterval(startTime, endTime, invalidateNow);
    }

    public void clearAllTimeSpan() {
        mLineView.clearMarker();
    }

    public void reset() {
        // Jumps to 0 without scheduling a finish event, then removes all markers.
        jumpToSecond(0, false);
        clearAllTimeSpan();
    }

    /**
     * Per touch scroll the events arrive in this order: one onTimeBegin, then onTimeChanged for
     * each scroll step, then one onTimeFinish.
     */
    public static interface TimeLineScrollChangeListener {
        void onTimeBegin();

        void onTimeChanged(int second);

        void onTimeFinish(int second);
    }
}
