// Stand-in of DanmakuFlameMaster 0.9.x (master.flame.danmaku), written from the app's calls: a plain-text renderer.
package master.flame.danmaku.danmaku.model;

/** The clock of a danmaku view. */
public class DanmakuTimer {

    /** Milliseconds since the view was started. */
    public long currMillisecond;
}
