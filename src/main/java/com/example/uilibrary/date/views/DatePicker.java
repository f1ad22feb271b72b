/*
 * Builds a month calendar entirely in code: a title row with previous and next arrows, a
 * Sunday-first weekday row, and an inner MonthView that draws a 6x7 grid. The outer view holds the
 * shown year and month and the display switches, and each change redraws MonthView, which reads
 * its cells from DPCManager on every onDraw. The arrows go through turnMonth, which also notifies
 * the change listener, while setDate changes the month silently. In SINGLE mode, tapping an
 * in-month cell records selectedDate, redraws, and reports the date as "yyyy-M-d".
 */
package com.example.uilibrary.date.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.uilibrary.date.bizs.calendars.DPCManager;
import com.example.uilibrary.date.bizs.decors.DPDecor;
import com.example.uilibrary.date.cons.DPMode;

import java.util.Calendar;

/**
 * 月历：标题（‹ 年月 ›，可翻月）、星期行和当月格子；DPCManager.setDecorT 的日子交给 DPDecor 画标记，
 * SINGLE 模式下点一天回调 "yyyy-M-d"。全部在代码里搭，不用布局和属性。
 */
public class DatePicker extends LinearLayout {

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_OTHER_MONTH = 0xFFCCCCCC;
    private static final int COLOR_HOLIDAY = 0xFFF44336;
    private static final int COLOR_ACCENT = 0xFF4CB6F5;
    /**
     * Labels start on Sunday to match the grid columns from DPCManager. Indexes 0 and 6 are
     * colored as weekend.
     */
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView titleTv;
    private final MonthView monthView;

    private int year;
    /**
     * Month from 1 to 12, as both the title and DPCManager.obtainMonth take it.
     */
    private int month;
    private DPMode mode = DPMode.NONE;
    private DPDecor dpDecor;
    private boolean festivalDisplay = true;
    private boolean todayDisplay = true;
    private boolean holidayDisplay = true;
    private boolean deferredDisplay = true;
    /**
     * Full "yyyy-M-d" of the last tapped day. It is kept across month changes and drawn only when
     * the shown month contains that exact date.
     */
    private String selectedDate;
    private OnDatePickedListener onDatePickedListener;
    private OnDateChangeListener onDateChangeListener;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        // Starts at the current month of the default Calendar.
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView prevTv = arrow("‹", -1);
        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(COLOR_TEXT);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView nextTv = arrow("›", 1);
        titleRow.addView(prevTv, new LayoutParams(dp(48), dp(40)));
        titleRow.addView(titleTv, new LayoutParams(0, dp(40), 1));
        titleRow.addView(nextTv, new LayoutParams(dp(48), dp(40)));
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekRow = new LinearLayout(context);
        for (int i = 0; i < WEEKS.length; i++) {
            TextView weekTv = new TextView(context);
            weekTv.setText(WEEKS[i]);
            weekTv.setGravity(Gravity.CENTER);
            weekTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            weekTv.setTextColor(i == 0 || i == 6 ? COLOR_HOLIDAY : COLOR_TEXT);
            weekRow.addView(weekTv, new LayoutParams(0, dp(28), 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Sets the title and requests the first draw before any setter runs.
        showMonth();
    }

    private TextView arrow(String text, final int step) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(COLOR_TEXT);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turnMonth(step);
            }
        });
        return tv;
    }

    private int dp(float value) {
        // Adding 0.5 rounds to the nearest pixel: 1 dp at density 2.625 is 3.125, giving 3.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void turnMonth(int step) {
        int oldYear = year;
        // Months are counted from year 0, so one step crosses year boundaries. Month 12 with step
        // +1 gives year*12 + 12, hence year+1 and month 1; month 1 with step -1 gives year-1 and
        // month 12.
        int index = year * 12 + (month - 1) + step;
        year = index / 12;
        month = index % 12 + 1;
        showMonth();
        if (onDateChangeListener != null) {
            // onMonthChange fires on every arrow tap; onYearChange fires only when the year
            // changed.
            onDateChangeListener.onMonthChange(month);
            if (year != oldYear) {
                onDateChangeListener.onYearChange(year);
            }
        }
    }

    private void showMonth() {
        titleTv.setText(year + "年" + month + "月");
        monthView.invalidate();
    }

    /**
     * 显示某年某月（month 从 1 起）。
     */
    public void setDate(int year, int month) {
        // No range check and no listener callback here.
        this.year = year;
        this.month = month;
        showMonth();
    }

    /**
     * 在日期下面显示公历节日名。
     */
    public void setFestivalDisplay(boolean display) {
        festivalDisplay = display;
        monthView.invalidate();
    }

    /**
     * 格子的空位显示上月末、下月初的日子（灰色）。
     */
    public void setDeferredDisplay(boolean display) {
        deferredDisplay = display;
        monthView.invalidate();
    }

    /**
     * 给今天画一个圈。
     */
    public void setTodayDisplay(boolean display) {
        todayDisplay = display;
        monthView.invalidate();
    }

    /**
     * 周末（休息日）的日期用红色。
     */
    public void setHolidayDisplay(boolean display) {
        holidayDisplay = display;
        monthView.invalidate();
    }

    public void setMode(DPMode mode) {
        // A null mode falls back to NONE, so the mode check in onTouchEvent always has a value.
        this.mode = mode == null ? DPMode.NONE : mode;
    }

    public void setDPDecor(DPDecor decor) {
        dpDecor = decor;
        // The decor is drawn only for in-month days found in DPCManager's decor set.
        monthView.invalidate();
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        onDatePickedListener = listener;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        onDateChangeListener = listener;
    }

    /**
     * SINGLE 模式下点了一天，date 为 "yyyy-M-d"。
     */
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    /**
     * 用标题的箭头翻月时回调；跨年时再回调 onYearChange。
     */
    public interface OnDateChangeListener {
        void onMonthChange(int month);

        void onYearChange(int year);
    }

    /**
     * 6x7 的日子格。
     */
    private class MonthView extends View {

        private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint festivalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint decorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect cellRect = new Rect();
        private final Rect decorRect = new Rect();

        MonthView(Context context) {
            super(context);
            numberPaint.setTextAlign(Paint.Align.CENTER);
            festivalPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A width of 700 gives 100 px columns and 80 px rows, so 480 px are asked for;
            // resolveSize then applies the parent's height spec.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // 每格宽 1/7，高取宽的 0.8 倍，6 行
            setMeasuredDimension(width, resolveSize((int) (width / 7f * 0.8f * 6), heightMeasureSpec));
        }

        /**
         * Fills the shared cellRect instead of returning a new one. Each edge is cast from float
         * positions, so neighbouring cells share edges and the columns fill the width with no gap.
         */
        private void cellAt(int index) {
            float cellW = getWidth() / 7f;
            float cellH = getHeight() / 6f;
            int col = index % 7;
            int row = index / 7;
            cellRect.set((int) (col * cellW), (int) (row * cellH), (int) ((col + 1) * cellW), (int) ((row + 1) * cellH));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            DPCManager.DayInfo[] cells = DPCManager.getInstance().obtainMonth(year, month);
            Calendar now = Calendar.getInstance();
            // Built in the same unpadded form as DayInfo.date, so equals can match.
            String today = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < cells.length; i++) {
                DPCManager.DayInfo info = cells[i];
                // With deferredDisplay off, other months' cells stay blank but keep their grid
                // positions.
                if (!info.inMonth && !deferredDisplay) {
                    continue;
                }
                cellAt(i);
                float cx = cellRect.exactCenterX();
                float cy = cellRect.exactCenterY();
                // The circle radius is 42% of the cell's shorter side.
                float radius = Math.min(cellRect.width(), cellRect.height()) * 0.42f;
                // Only in-month cells can be selected. The filled selection circle takes
                // precedence over the today outline.
                boolean selected = info.inMonth && info.date.equals(selectedDate);
                if (selected) {
                    circlePaint.setStyle(Paint.Style.FILL);
                    circlePaint.setColor(COLOR_ACCENT);
                    canvas.drawCircle(cx, cy, radius, circlePaint);
                } else if (todayDisplay && info.inMonth && info.date.equals(today)) {
                    circlePaint.setStyle(Paint.Style.STROKE);
                    circlePaint.setStrokeWidth(dp(1));
                    circlePaint.setColor(COLOR_ACCENT);
                    canvas.drawCircle(cx, cy, radius, circlePaint);
                }
                if (info.inMonth && dpDecor != null && DPCManager.getInstance().isDecorT(info.date)) {
                    // The decor area is the middle half of the width and the top quarter of the
                    // height: a 100x80 cell gives a 50x20 area at its top.
                    decorRect.set(cellRect.left + cellRect.width() / 4, cellRect.top,
                            cellRect.right - cellRect.width() / 4, cellRect.top + cellRect.height() / 4);
                    // Reset because the decor may change the paint freely, so each day starts
                    // fresh with anti-aliasing only.
                    decorPaint.reset();
                    decorPaint.setAntiAlias(true);
                    dpDecor.drawDecorT(canvas, decorRect, decorPaint, info.date);
                }
                int color;
                // Color priority: selected is white, other months are gray even on weekends, and
                // weekends are red only when holidayDisplay is on.
                if (selected) {
                    color = 0xFFFFFFFF;
                } else if (!info.inMonth) {
                    color = COLOR_OTHER_MONTH;
                } else if (holidayDisplay && info.weekend) {
                    color = COLOR_HOLIDAY;
                } else {
                    color = COLOR_TEXT;
                }
                numberPaint.setColor(color);
                numberPaint.setTextSize(cellRect.height() * 0.32f);
                boolean showFestival = festivalDisplay && info.festival != null;
                // Without a festival, the baseline moves down a third of the text size so the
                // number looks centered. With one, the number sits just above center and the
                // festival name is drawn at 0.28 of the cell height below it.
                float numberY = showFestival ? cy : cy + numberPaint.getTextSize() / 3f;
                canvas.drawText(String.valueOf(info.day), cx, numberY, numberPaint);
                if (showFestival) {
                    festivalPaint.setColor(selected ? 0xFFFFFFFF : COLOR_HOLIDAY);
                    festivalPaint.setTextSize(cellRect.height() * 0.18f);
                    canvas.drawText(info.festival, cx, cy + cellRect.height() * 0.28f, festivalPaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Outside SINGLE mode the default View handling applies and nothing can be selected.
            if (mode != DPMode.SINGLE) {
                return super.onTouchEvent(event);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Claiming ACTION_DOWN is needed to receive the matching ACTION_UP.
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
                // A width of 700 gives 100 px columns, so x 250 is column 2. Row is found the same
                // way from a sixth of the height, and row*7+col follows the grid order.
                int col = (int) (event.getX() / (getWidth() / 7f));
                int row = (int) (event.getY() / (getHeight() / 6f));
                if (col < 0 || col > 6 || row < 0 || row > 5) {
                    return true;
                }
                DPCManager.DayInfo info = DPCManager.getInstance().obtainMonth(year, month)[row * 7 + col];
                // Taps on other months' days are consumed but change nothing, and the grid does
                // not switch months.
                if (info.inMonth) {
                    selectedDate = info.date;
                    invalidate();
                    if (onDatePickedListener != null) {
                        onDatePickedListener.onDatePicked(info.date);
                    }
                }
                return true;
            }
            // MOVE and CANCEL are consumed without any action.
            return true;
        }
    }
}
