/*
 * A ViewGroup that stacks a pull header directly above a single content view and moves both by one
 * shared offset. Touches pass through onInterceptTouchEvent first. Once a downward drag starts and
 * the handler says the content can be pulled, the frame takes the gesture and onTouchEvent turns
 * finger distance into offset at half resistance. Releasing at or past the header's height calls
 * startRefresh, which holds the header open and notifies the handler. Touches are then ignored
 * until refreshComplete() animates the offset back to zero. A subclass must call setContentView
 * before anything can be pulled.
 */
package com.example.frecyclerviewlibrary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.frecyclerviewlibrary.R;
import com.example.frecyclerviewlibrary.ptrlib.ptr.PtrHandler;

/**
 * Pull-to-refresh frame: a header above one content view; pulling the content down past the
 * header's height and letting go starts a refresh through the PtrHandler.
 */
public class FPtrFrameLayout extends ViewGroup {

    // 下拉阻力：手指移动的距离只有一半用于位移
    private static final float RESISTANCE = 0.5f;
    /**
     * Duration in ms of every offset animation, both the snap back and the move to the refreshing
     * position.
     */
    private static final int SCROLL_BACK_DURATION = 200;

    private View headerView;
    private TextView headerText;
    private ProgressBar headerProgress;
    private View contentView;
    private PtrHandler ptrHandler;

    /**
     * Current pull distance in px. The header bottom and content top sit this far below the top
     * padding, and it is 0 when closed.
     */
    private int offset;
    private boolean isRefreshing;
    private boolean isDragging;
    private float downX;
    private float downY;
    /**
     * The Y position at the moment the drag started, not at ACTION_DOWN, so the offset grows from
     * 0 instead of jumping by the touch slop.
     */
    private float dragStartY;
    private int touchSlop;
    private ValueAnimator scrollAnimator;

    public FPtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header is inflated with this frame as parent for its layout params and added first,
        // so the content always follows it.
        headerView = LayoutInflater.from(context).inflate(R.layout.frv_ptr_header, this, false);
        headerText = (TextView) headerView.findViewById(R.id.frv_ptr_text);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.frv_ptr_progress);
        addView(headerView);
    }

    /**
     * 设置内容视图（子类调用一次）
     */
    protected void setContentView(View content) {
        // Removes any earlier content view, so the frame holds at most one.
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    /**
     * 结束刷新，收起头部
     */
    public void refreshComplete() {
        // The state is reset before the closing animation, so a new drag is accepted at once;
        // startDrag then cancels that animation.
        isRefreshing = false;
        headerProgress.setVisibility(View.GONE);
        headerText.setText(R.string.frv_pull_to_refresh);
        animateOffsetTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        // The header is measured with an unspecified height so it takes its natural height, which
        // is also the release threshold.
        headerView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (contentView != null) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // The content gets the inner size. When the frame's height is not exact, the frame
            // wraps the content's measured height plus padding.
            contentView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    heightMode == MeasureSpec.UNSPECIFIED
                            ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                            : MeasureSpec.makeMeasureSpec(innerHeight, heightMode));
            if (heightMode != MeasureSpec.EXACTLY) {
                height = contentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // Laying out with the current offset keeps the pull position across a relayout, since
        // setOffset only shifts the views.
        int top = getPaddingTop() + offset;
        // The header's bottom edge meets the content's top edge. At offset 0 the header lies
        // wholly above the top padding.
        headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        if (contentView != null) {
            contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, or with no handler or no content, every touch goes to the children and
        // nothing can be pulled.
        if (!isEnabled() || isRefreshing || ptrHandler == null || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The frame intercepts only once a drag starts, so taps and upward scrolls reach
                // the content unchanged.
                if (shouldStartDrag(ev)) {
                    startDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        // Returning true takes the rest of the gesture from the content, which receives
        // ACTION_CANCEL.
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || isRefreshing || ptrHandler == null || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 内容没有消费按下事件时由这里接收后续移动
                downX = ev.getX();
                downY = ev.getY();
                isDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && shouldStartDrag(ev)) {
                    startDrag(ev);
                }
                if (isDragging) {
                    // A finger 240 px below dragStartY gives an offset of 120. Moving above
                    // dragStartY clamps the offset to 0.
                    int newOffset = (int) Math.max(0, (ev.getY() - dragStartY) * RESISTANCE);
                    setOffset(newOffset);
                    // The label switches at the header's height, the same threshold used on
                    // release.
                    headerText.setText(newOffset >= headerView.getMeasuredHeight()
                            ? R.string.frv_release_to_refresh : R.string.frv_pull_to_refresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    // ACTION_CANCEL never starts a refresh, even past the threshold; it only snaps
                    // back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= headerView.getMeasuredHeight()) {
                        startRefresh();
                    } else {
                        animateOffsetTo(0);
                    }
                }
                return true;
        }
        return true;
    }

    private boolean shouldStartDrag(MotionEvent ev) {
        // A drag starts only on a downward move longer than the touch slop that is more vertical
        // than horizontal. For example, with a slop of 16, dy 30 and dx 10 pass. The handler has
        // the last word.
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        return dy > touchSlop && dy > Math.abs(dx)
                && ptrHandler.checkCanDoRefresh(this, contentView, headerView);
    }

    private void startDrag(MotionEvent ev) {
        isDragging = true;
        dragStartY = ev.getY();
        stopAnimation();
        if (getParent() != null) {
            // Keeps scrolling parents from taking over the gesture once the pull has begun.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void startRefresh() {
        // Set first, so both touch methods refuse every event until refreshComplete.
        isRefreshing = true;
        headerText.setText(R.string.frv_refreshing);
        headerProgress.setVisibility(View.VISIBLE);
        // The header stays fully open at its own height. The handler is called right after the
        // animation starts, not after it ends.
        animateOffsetTo(headerView.getMeasuredHeight());
        ptrHandler.onRefreshBegin(this);
    }

    private void animateOffsetTo(int target) {
        stopAnimation();
        // When already at the target, no animator is created, and any running one was cancelled
        // just above.
        if (offset == target) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(offset, target);
        scrollAnimator.setDuration(SCROLL_BACK_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    private void stopAnimation() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    private void setOffset(int newOffset) {
        // Views are shifted by the change rather than laid out again. A change of zero does
        // nothing.
        int delta = newOffset - offset;
        if (delta == 0) {
            return;
        }
        offset = newOffset;
        headerView.offsetTopAndBottom(delta);
        if (contentView != null) {
            contentView.offsetTopAndBottom(delta);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the animator so it stops moving views after detach.
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
