// Stand-in of DanmakuFlameMaster 0.9.x (master.flame.danmaku), written from the app's calls: a plain-text renderer.
package master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

/** Makes the loader of a danmaku data format. */
public class DanmakuLoaderFactory {

    /** Bilibili XML. */
    public static final String TAG_BILI = "bili";

    /** A loader for the format named by tag, or null when the format is not known. */
    public static ILoader create(String tag) {
        if (TAG_BILI.equalsIgnoreCase(tag)) {
            return new StreamLoader();
        }
        return null;
    }

    /** Keeps the stream for the parser to read. */
    private static class StreamLoader implements ILoader {
        private AndroidFileSource dataSource;

        @Override
        public void load(InputStream in) throws IllegalDataException {
            if (in == null) {
                throw new IllegalDataException("no data", null);
            }
            dataSource = new AndroidFileSource(in);
        }

        @Override
        public IDataSource<?> getDataSource() {
            return dataSource;
        }
    }
}
