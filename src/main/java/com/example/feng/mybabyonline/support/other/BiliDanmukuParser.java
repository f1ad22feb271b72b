/*
 * Turns danmaku XML into a list of danmaku items. parse walks the pull parser over every <d>
 * element. It passes the p attribute and the text to createDanmaku and keeps each non-null result.
 * A bad p attribute or an unsupported type drops only that entry. Any other exception ends parsing
 * and returns the items gathered so far.
 */
package com.example.feng.mybabyonline.support.other;

import android.graphics.Color;
import android.util.Xml;

import com.example.uilibrary.utils.LogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

/**
 * B 站格式弹幕 XML 的解析器：每条 &lt;d p="出现秒数,类型,字号,颜色,..."&gt;内容&lt;/d&gt; 成为一条弹幕。
 */
public class BiliDanmukuParser extends BaseDanmakuParser {

    @Override
    protected IDanmakus parse() {
        Danmakus danmakus = new Danmakus();
        // A missing source, or data that isn't an InputStream, gives an empty list.
        if (mDataSource == null || !(mDataSource.data() instanceof InputStream)) {
            return danmakus;
        }
        // Uses the context's factory when there is one, otherwise a new one.
        DanmakuFactory factory = mContext != null ? mContext.mDanmakuFactory : new DanmakuFactory();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput((InputStream) mDataSource.data(), "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "d".equals(parser.getName())) {
                    String p = parser.getAttributeValue(null, "p");
                    // nextText leaves the parser on the closing tag, so next() below moves past
                    // it.
                    String text = parser.nextText();
                    BaseDanmaku danmaku = createDanmaku(factory, p, text);
                    if (danmaku != null) {
                        danmakus.addItem(danmaku);
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            LogUtil.e("BiliDanmukuParser.java", "parse-->>" + e);
        }
        return danmakus;
    }

    //按 p 属性（出现秒数,类型,字号,颜色）建一条弹幕，格式不对或类型不支持时为 null
    private BaseDanmaku createDanmaku(DanmakuFactory factory, String p, String text) {
        if (p == null) {
            return null;
        }
        String[] values = p.split(",");
        if (values.length < 4) {
            return null;
        }
        try {
            // Field 1 selects the danmaku type; the factory returns null for types it doesn't
            // build.
            BaseDanmaku danmaku = factory.createDanmaku(Integer.parseInt(values[1]));
            if (danmaku == null) {
                return null;
            }
            // Seconds become milliseconds; for example, "12.5" gives 12500.
            danmaku.setTime((long) (Float.parseFloat(values[0]) * 1000));
            danmaku.textSize = Float.parseFloat(values[2]);
            // OR-ing with 0xFF000000L makes the color fully opaque before narrowing to int; for
            // example, "16777215" becomes 0xFFFFFFFF, which is -1 as an int.
            danmaku.textColor = (int) (Long.parseLong(values[3]) | 0xFF000000L);
            // Every opaque color as an int lies from Color.BLACK (-16777216) to -1, so only pure
            // black gets a white shadow and all others get black.
            danmaku.textShadowColor = danmaku.textColor <= Color.BLACK ? Color.WHITE : Color.BLACK;
            danmaku.text = text;
            return danmaku;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
