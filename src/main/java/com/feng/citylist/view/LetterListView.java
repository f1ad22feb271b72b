/*
 * Draws 28 labels in equal-height slots down the view and maps the finger's height to a slot. The
 * listener is told the label each time the finger enters a different slot. Touch events set the
 * highlighted slot and the pressed background, and onDraw reads them, so every change calls
 * invalidate. Lifting or cancelling the touch clears both.
 */
package com.feng.citylist.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.feng.citylist.R;

/**
 * Side index bar of the city list: "热门", "全部" and A-Z from top to bottom; touching or sliding
 * over it reports the label under the finger.
 */
public class LetterListView extends View {

    private static final String[] LETTERS = {"热门", "全部", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted label, or -1 while no finger is down.
     */
    private int choose = -1;
    private boolean showBackground;
    private final Paint paint = new Paint();

    public LetterListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBackground) {
            canvas.drawColor(getResources().getColor(R.color.citylist_letter_bar_pressed));
        }
        int width = getWidth();
        // Each label gets an equal slice: a 560 px bar gives 20 px per label.
        float singleHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == choose
                    ? R.color.citylist_letter_chosen : R.color.citylist_letter));
            // Centres the text in its slot. Ascent is negative, so subtracting half of ascent plus
            // descent puts the baseline below the slot centre.
            float y = singleHeight * i + singleHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], width / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot under the finger: y 130 on a 560 px bar gives 130 / 560 * 28 = 6.5, truncated to 6,
        // which is label E.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                showBackground = true;
                // The listener hears only slot changes, so sliding within one label sends nothing.
                // Out-of-range indexes from a finger dragged past the bar are ignored.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBackground = false;
                choose = -1;
                invalidate();
                return true;
        }
        // Other actions, such as an extra pointer, are also consumed, so the bar keeps the
        // gesture.
        return true;
    }

    /**
     * 触摸的索引变化时回调
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
