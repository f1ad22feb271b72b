// Stand-in of DanmakuFlameMaster 0.9.x (master.flame.danmaku), written from the app's calls: a plain-text renderer.
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

/** Reads danmaku data (e.g. Bilibili XML) for a parser. */
public interface ILoader {

    void load(InputStream in) throws IllegalDataException;

    /** The data read by {@link #load}, for BaseDanmakuParser.load. */
    IDataSource<?> getDataSource();
}
