// Stand-in of DanmakuFlameMaster 0.9.x (master.flame.danmaku), written from the app's calls: a plain-text renderer.
package master.flame.danmaku.danmaku.parser;

/** Raw danmaku data handed to a parser. */
public interface IDataSource<T> {

    T data();

    /** Frees the data once parsed. */
    void release();
}
