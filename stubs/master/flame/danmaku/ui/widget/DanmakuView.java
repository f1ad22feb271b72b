// Stand-in of DanmakuFlameMaster 0.9.x (master.flame.danmaku), written from the app's calls: a plain-text renderer.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Draws danmaku as plain text over the video: scrolling ones move right to left in lines, top ones sit
 * centred at the top, each for 3.8 s from its time on the view's own clock (started by {@link #start()}).
 */
public class DanmakuView extends View implements IDanmakuView {

    private static final long DURATION = 3800;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    /** Not shown yet, in time order. */
    private final List<BaseDanmaku> pending = new ArrayList<>();
    /** On screen now, with where they are drawn. */
    private final Map<BaseDanmaku, Slot> onScreen = new LinkedHashMap<>();

    private DanmakuContext config = DanmakuContext.create();
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private boolean started;
    private boolean danmakuVisible = true;
    private boolean finishedReported = true;
    /** elapsedRealtime at clock 0. */
    private long clockBase;
    private float lineHeight;

    private Danmakus touched;
    private boolean longPressed;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (clickListener != null && touched != null) {
                clickListener.onDanmakuLongClick(touched);
            }
        }
    };

    /** Where a shown danmaku is drawn. */
    private static class Slot {
        int row;
        float width;
        float height;
        final RectF rect = new RectF();
    }

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
    }

    /** Loads the parser's danmaku with these settings, then calls Callback.prepared() on the main thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context != null ? context : DanmakuContext.create();
        if (parser != null) {
            parser.setConfig(config);
            for (BaseDanmaku item : parser.getDanmakus().getCollection()) {
                addPending(item);
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    /** This renderer draws no FPS counter. */
    public void showFPS(boolean show) {
    }

    /** This renderer draws the text each frame; there is no cache to turn on. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /** Starts the clock at 0. */
    public void start() {
        started = true;
        clockBase = SystemClock.elapsedRealtime();
        invalidate();
    }

    /** Milliseconds on the view's clock since {@link #start()}; 0 before. */
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return SystemClock.elapsedRealtime() - clockBase;
    }

    /** Shows the danmaku at its time (see BaseDanmaku.setTime). */
    public void addDanmaku(BaseDanmaku item) {
        addPending(item);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /** Stops the clock and drops all danmaku, shown and pending. */
    public synchronized void release() {
        started = false;
        pending.clear();
        onScreen.clear();
        removeCallbacks(longPress);
    }

    /** Shows the danmaku again (the clock keeps running while hidden). */
    public void show() {
        danmakuVisible = true;
        invalidate();
    }

    public void hide() {
        danmakuVisible = false;
        invalidate();
    }

    /** Whether the danmaku are shown (see {@link #show()}/{@link #hide()}) and the view is visible. */
    @Override
    public boolean isShown() {
        return danmakuVisible && super.isShown();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        long now = getCurrentTime();
        if (callback != null) {
            callback.updateTimer(timer);
        }
        takeDue(now);
        Iterator<Map.Entry<BaseDanmaku, Slot>> it = onScreen.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<BaseDanmaku, Slot> e = it.next();
            BaseDanmaku item = e.getKey();
            if (now > item.getTime() + duration(item)) {
                it.remove();
            } else if (danmakuVisible) {
                draw(canvas, item, e.getValue(), now);
            }
        }
        boolean busy = !onScreen.isEmpty() || !pending.isEmpty();
        if (busy) {
            finishedReported = false;
            postInvalidateOnAnimation();
        } else if (!finishedReported) {
            finishedReported = true;
            if (callback != null) {
                callback.drawingFinished();
            }
        }
    }

    private synchronized void addPending(BaseDanmaku item) {
        int i = pending.size();
        while (i > 0 && pending.get(i - 1).getTime() > item.getTime()) {
            i--;
        }
        pending.add(i, item);
    }

    /** Moves the danmaku whose time has come from pending to the screen, finding each a line. */
    private void takeDue(long now) {
        while (!pending.isEmpty() && pending.get(0).getTime() <= now) {
            BaseDanmaku item = pending.remove(0);
            if (now > item.getTime() + duration(item) || item.text == null) {
                continue;
            }
            Slot slot = place(item, now);
            if (slot != null) {
                onScreen.put(item, slot);
                if (callback != null) {
                    callback.danmakuShown(item);
                }
            }
        }
    }

    /** A line for the danmaku, or null when it is dropped (merged duplicate, or no room without overlap). */
    private Slot place(BaseDanmaku item, long now) {
        if (config.duplicateMergingEnabled) {
            for (BaseDanmaku shown : onScreen.keySet()) {
                if (item.text.equals(shown.text)) {
                    return null;
                }
            }
        }
        setUpPaint(item);
        Slot slot = new Slot();
        slot.width = paint.measureText(item.text) + 2 * item.padding;
        Paint.FontMetrics fm = paint.getFontMetrics();
        slot.height = fm.descent - fm.ascent + 2 * item.padding;
        lineHeight = Math.max(lineHeight, slot.height);
        int rows = Math.max(1, (int) (getHeight() / (lineHeight + config.margin)));
        Integer limit = config.maxLinesPair != null ? config.maxLinesPair.get(item.getType()) : null;
        if (limit != null && limit > 0) {
            rows = Math.min(rows, limit);
        }
        boolean noOverlap = config.overlappingEnablePair != null
                && Boolean.TRUE.equals(config.overlappingEnablePair.get(item.getType()));
        for (int row = 0; row < rows; row++) {
            if (rowFree(item.getType(), row, now)) {
                slot.row = row;
                return slot;
            }
        }
        if (noOverlap && item.priority <= 0) {
            return null;
        }
        slot.row = 0;
        return slot;
    }

    /** A scrolling line is free once its last danmaku has fully come in; a top line once it is empty. */
    private boolean rowFree(int type, int row, long now) {
        for (Map.Entry<BaseDanmaku, Slot> e : onScreen.entrySet()) {
            BaseDanmaku shown = e.getKey();
            Slot slot = e.getValue();
            if (shown.getType() != type || slot.row != row) {
                continue;
            }
            if (type != BaseDanmaku.TYPE_SCROLL_RL) {
                return false;
            }
            if (scrollX(shown, slot, now) + slot.width > getWidth()) {
                return false;
            }
        }
        return true;
    }

    private long duration(BaseDanmaku item) {
        return item.getType() == BaseDanmaku.TYPE_SCROLL_RL ? (long) (DURATION * config.scrollSpeedFactor) : DURATION;
    }

    private float scrollX(BaseDanmaku item, Slot slot, long now) {
        float fraction = (now - item.getTime()) / (float) duration(item);
        return getWidth() - (getWidth() + slot.width) * fraction;
    }

    private void setUpPaint(BaseDanmaku item) {
        float size = item.textSize > 0 ? item.textSize : 25 * getResources().getDisplayMetrics().density;
        paint.setTextSize(size * config.scaleTextSize);
        paint.clearShadowLayer();
        paint.setStyle(Paint.Style.FILL);
    }

    private void draw(Canvas canvas, BaseDanmaku item, Slot slot, long now) {
        setUpPaint(item);
        float x = item.getType() == BaseDanmaku.TYPE_SCROLL_RL ? scrollX(item, slot, now) : (getWidth() - slot.width) / 2;
        float y = slot.row * (lineHeight + config.margin);
        slot.rect.set(x, y, x + slot.width, y + slot.height);
        float baseline = y + item.padding - paint.getFontMetrics().ascent;
        float textX = x + item.padding;
        if (config.danmakuStyle == IDisplayer.DANMAKU_STYLE_STROKEN) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(config.danmakuStyleValues.length > 0 ? config.danmakuStyleValues[0] : 3);
            paint.setColor(item.textShadowColor != 0 ? item.textShadowColor : Color.BLACK);
            canvas.drawText(item.text, textX, baseline, paint);
            paint.setStyle(Paint.Style.FILL);
        } else if (item.textShadowColor != 0) {
            paint.setShadowLayer(2, 1, 1, item.textShadowColor);
        }
        paint.setColor(item.textColor != 0 ? item.textColor : Color.WHITE);
        canvas.drawText(item.text, textX, baseline, paint);
        if (item.borderColor != 0) {
            paint.clearShadowLayer();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(item.borderColor);
            canvas.drawRect(slot.rect, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /** Taps on shown danmaku go to the click listener; other touches pass through unless onViewClick takes them. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = hit(event.getX(), event.getY());
                if (touched.size() == 0) {
                    touched = null;
                    return clickListener.onViewClick(this);
                }
                longPressed = false;
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (touched != null && !longPressed) {
                    clickListener.onDanmakuClick(touched);
                }
                touched = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                touched = null;
                return true;
            default:
                return true;
        }
    }

    private synchronized Danmakus hit(float x, float y) {
        Danmakus result = new Danmakus();
        if (danmakuVisible) {
            for (Map.Entry<BaseDanmaku, Slot> e : onScreen.entrySet()) {
                if (e.getValue().rect.contains(x, y)) {
                    result.addItem(e.getKey());
                }
            }
        }
        return result;
    }
}
