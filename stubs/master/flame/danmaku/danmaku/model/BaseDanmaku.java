// Stand-in of DanmakuFlameMaster 0.9.x (master.flame.danmaku), written from the app's calls: a plain-text renderer.
package master.flame.danmaku.danmaku.model;

/** One danmaku (a comment shown over the video): text, look and the time it appears. */
public class BaseDanmaku {

    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;
    /** Fixed at the top, centred. */
    public static final int TYPE_FIX_TOP = 5;

    public String text;
    /** Space around the text, in pixels. */
    public int padding;
    /** 1 = always shown (own comments), 0 = normal. */
    public byte priority;
    public boolean isLive;
    /** Text size in pixels (scaled by DanmakuContext.setScaleTextSize); 0 = default. */
    public float textSize;
    public int textColor;
    /** Colour of the outline or shadow, 0 = none. */
    public int textShadowColor;
    /** Colour of a frame around the text, 0 = none. */
    public int borderColor;

    private final int type;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** When it appears, in milliseconds of the view's clock. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
