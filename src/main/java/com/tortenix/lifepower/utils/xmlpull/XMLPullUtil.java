/*
 * Walks the pull parser's events and creates an ArrhythmiaRetItem at each Item start tag. Every
 * later start tag then sets, by reflection, the item field of the same name from the tag's text.
 * int fields receive the parsed number and all other fields the trimmed text.
 */
package com.tortenix.lifepower.utils.xmlpull;

import android.util.Xml;

import com.tortenix.lifepower.model.bean.ArrhythmiaRet;
import com.tortenix.lifepower.model.bean.ArrhythmiaRetItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Reads the report XML:
 * &lt;ArrhythmiaRet&gt;&lt;Item&gt;&lt;totalBeatCnt&gt;101234&lt;/totalBeatCnt&gt;...&lt;/Item&gt;&lt;/ArrhythmiaRet&gt;.
 * Every child of Item is named after an ArrhythmiaRetItem field and holds its value as text.
 */
public class XMLPullUtil {

    public static ArrhythmiaRet readArrhythmiaRetXml(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        ArrhythmiaRet arrhythmiaRet = new ArrhythmiaRet();
        ArrhythmiaRetItem item = null;
        try {
            // Start tags seen before Item, such as the root, are skipped because item is still
            // null.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) continue;
                String name = parser.getName();
                // A second Item replaces the first one on the result.
                if ("Item".equals(name)) {
                    item = new ArrhythmiaRetItem();
                    arrhythmiaRet.setItem(item);
                } else if (item != null) {
                    // A tag with no matching field throws NoSuchFieldException out of the method;
                    // the finally block still closes the stream.
                    Field field = ArrhythmiaRetItem.class.getDeclaredField(name);
                    field.setAccessible(true);
                    // nextText reads up to the end tag, so " 101234 " becomes "101234" and then
                    // the int 101234. Non-numeric text in an int field throws
                    // NumberFormatException.
                    String text = parser.nextText().trim();
                    // The cast to Object keeps both branches of the conditional as objects, so the
                    // int is boxed rather than the result type being forced.
                    field.set(item, field.getType() == int.class ? (Object) Integer.parseInt(text) : text);
                }
            }
        } finally {
            // The stream is closed here on both success and failure, so callers must not reuse it.
            in.close();
        }
        // A document without Item fails instead of returning an empty result.
        if (item == null) throw new IllegalArgumentException("no Item in report XML");
        return arrhythmiaRet;
    }
}
