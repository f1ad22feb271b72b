// Stand-in of DanmakuFlameMaster 0.9.x (master.flame.danmaku), written from the app's calls: a plain-text renderer.
package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

/** Settings of a danmaku view, and the factory of its danmaku. */
public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    /** IDisplayer.DANMAKU_STYLE_*, -1 = plain text. */
    public int danmakuStyle = -1;
    public float[] danmakuStyleValues = new float[0];
    /** Whether a danmaku is dropped while one with the same text is on screen. */
    public boolean duplicateMergingEnabled;
    /** Scrolling time is multiplied by this. */
    public float scrollSpeedFactor = 1f;
    /** Text sizes are multiplied by this. */
    public float scaleTextSize = 1f;
    /** Most lines a type may use (type to count); null = no limit. */
    public Map<Integer, Integer> maxLinesPair;
    /** Types whose danmaku must not overlap (type to true). */
    public Map<Integer, Boolean> overlappingEnablePair;
    /** Space between lines, in pixels. */
    public int margin;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        danmakuStyleValues = values;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        duplicateMergingEnabled = enable;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maxLinesPair = pairs;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        overlappingEnablePair = pairs;
        return this;
    }

    public DanmakuContext setDanmakuMargin(int m) {
        margin = m;
        return this;
    }
}
