// Stand-in of DanmakuFlameMaster 0.9.x (master.flame.danmaku), written from the app's calls: a plain-text renderer.
package master.flame.danmaku.danmaku.model;

/** The clock of a danmaku view, handed to Callback.updateTimer each frame (the app reads nothing of it). */
public class DanmakuTimer {
}
