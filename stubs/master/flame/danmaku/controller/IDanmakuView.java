// Stand-in of DanmakuFlameMaster 0.9.x (master.flame.danmaku), written from the app's calls: a plain-text renderer.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.IDanmakus;

/** A view that shows danmaku. */
public interface IDanmakuView {

    /** Taps on the view; return true when the tap is consumed. */
    interface OnDanmakuClickListener {
        /** Tap on danmaku: the ones under the finger. */
        boolean onDanmakuClick(IDanmakus danmakus);

        /** Long press on danmaku: the ones under the finger. */
        boolean onDanmakuLongClick(IDanmakus danmakus);

        /** Tap on the view where there is no danmaku. */
        boolean onViewClick(IDanmakuView view);
    }
}
