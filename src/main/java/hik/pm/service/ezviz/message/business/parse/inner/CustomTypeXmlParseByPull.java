/*
 * Pulls the text of the SmartlockSN element out of an XML string with a pull parser. It returns
 * that text, or an empty string if no such element exists, and returns null if parsing or reading
 * fails. When the element appears more than once, the last value is kept.
 */
package hik.pm.service.ezviz.message.business.parse.inner;

import androidx.annotation.NonNull;

import hik.pm.tool.utils.LogUtil;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CustomTypeXmlParseByPull {
    public static String parseCustomType(@NonNull String xmlStr) {
        XmlPullParser xmlPullParser = null;
        // The empty default means a well-formed document without SmartlockSN returns "" rather
        // than null. Callers can therefore tell "missing" apart from "unparseable".
        String smartLockSerial = "";
        try {
            xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParser.setInput(new StringReader(xmlStr));
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("SmartlockSN".equals(xmlPullParser.getName())) {
                            // nextText leaves the parser on the END_TAG. It throws if the element
                            // has child elements, which sends control to the catch and makes the
                            // method return null.
                            smartLockSerial = xmlPullParser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = xmlPullParser.next();
            }
            return smartLockSerial;
        } catch (XmlPullParserException e) {
            LogUtil.error("NetBoxAlarmStatusXmlParseByPull", "parseNetBoxAlarmStatus error");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
