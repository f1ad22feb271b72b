// Stand-in of DanmakuFlameMaster 0.9.x (master.flame.danmaku), written from the app's calls: a plain-text renderer.
package master.flame.danmaku.danmaku.model;

/** Display settings of danmaku. */
public interface IDisplayer {

    /** Text with an outline; value: the outline width in pixels. */
    int DANMAKU_STYLE_STROKEN = 2;
}
