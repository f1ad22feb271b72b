// Stand-in of DanmakuFlameMaster 0.9.x (master.flame.danmaku), written from the app's calls: a plain-text renderer.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/** Holder of the drawing callback of a danmaku view. */
public class DrawHandler {

    /** Events of a danmaku view, called on the main thread. */
    public interface Callback {
        /** The parser's danmaku are loaded; the view can be started. */
        void prepared();

        /** Each frame, with the view's clock. */
        void updateTimer(DanmakuTimer timer);

        /** A danmaku appears on screen. */
        void danmakuShown(BaseDanmaku danmaku);

        /** Nothing is left to draw. */
        void drawingFinished();
    }
}
