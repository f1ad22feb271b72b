// Stand-in of DanmakuFlameMaster 0.9.x (master.flame.danmaku), written from the app's calls: a plain-text renderer.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

/** A collection of danmaku ordered by time. */
public interface IDanmakus {

    boolean addItem(BaseDanmaku item);

    int size();

    /** The latest danmaku, or null when empty. */
    BaseDanmaku last();

    Collection<BaseDanmaku> getCollection();
}
