/*
 * Pulls one value, the text of the SmartlockSN element, out of an XML string by scanning every
 * pull-parser event up to the end of the document. The result is empty when the document parses
 * but has no such element. It is null when parsing or reading fails, after code 4 is reported to
 * SmartLockError.
 */
package hik.pm.business.smartlock.model.business;

import androidx.annotation.NonNull;

import hik.pm.business.smartlock.error.SmartLockError;
import hik.pm.tool.utils.LogUtil;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @ClassName CustomTypeXmlParseByPull
 * @Description 自定义信息类型解析业务类
 */
public class CustomTypeXmlParseByPull {

    public static String parseSmartLockSn(@NonNull String xml) {
        XmlPullParser xmlPullParser;
        try {
            xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParser.setInput(new StringReader(xml));
            int type = xmlPullParser.getEventType();
            // Starts empty rather than null, so a well-formed document without the element still
            // yields a non-null string.
            String smartLockName = "";
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // The comparison is exact and case-sensitive, and when the element
                        // repeats, the last one's text is kept.
                        if ("SmartlockSN".equals(xmlPullParser.getName())) {
                            smartLockName = xmlPullParser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                type = xmlPullParser.next();
            }
            return smartLockName;
        } catch (XmlPullParserException e) {
            LogUtil.e("CustomTypeXmlParseByPull", "parseNetBoxAlarmStatus error");
            SmartLockError.getInstance().getErrorPair(4);
        } catch (IOException e) {
            e.printStackTrace();
            SmartLockError.getInstance().getErrorPair(4);
        }
        return null;
    }
}
