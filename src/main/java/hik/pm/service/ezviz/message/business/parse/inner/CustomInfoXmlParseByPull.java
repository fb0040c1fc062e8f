/*
 * Parses an XML string with a pull parser into a CustomerInfo, copying the text of the
 * SmartLockName, userName, openType, changeType, ipcLink and DetectorName elements into the
 * matching setters. Any other element is passed over, and a field whose element is absent keeps
 * its default. A parse or I/O failure is logged or printed, and the method returns null. Otherwise
 * it returns the populated object.
 */
package hik.pm.service.ezviz.message.business.parse.inner;

import androidx.annotation.NonNull;

import hik.pm.service.ezviz.message.business.parse.inner.bean.CustomerInfo;
import hik.pm.tool.utils.LogUtil;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CustomInfoXmlParseByPull {
    public static CustomerInfo parseCustomInfo(@NonNull String xmlStr) {
        // Created before parsing so that fields filled before a later failure are lost along with
        // it. The catch paths return null, not this partial object.
        final CustomerInfo customerInfo = new CustomerInfo();
        XmlPullParser xmlPullParser = null;
        try {
            xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParser.setInput(new StringReader(xmlStr));
            int eventType = xmlPullParser.getEventType();
            // The loop pulls one event at a time until END_DOCUMENT. Only START_TAG does any work.
            // START_DOCUMENT and END_TAG are listed just to make it plain that they are skipped.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("SmartLockName".equals(xmlPullParser.getName())) {
                            // nextText reads the element's text and leaves the parser on its
                            // END_TAG, so the next() call below continues after this element. If a
                            // matched element holds child elements, nextText throws, and the whole
                            // parse yields null. When a tag repeats, the last value wins.
                            customerInfo.setSmartLockName(xmlPullParser.nextText());
                        }else if ("userName".equals(xmlPullParser.getName())) {
                            customerInfo.setUserName(xmlPullParser.nextText());
                        }else if ("openType".equals(xmlPullParser.getName())) {
                            customerInfo.setOpenType(xmlPullParser.nextText());
                        }else if ("changeType".equals(xmlPullParser.getName())) {
                            customerInfo.setChangeType(xmlPullParser.nextText());
                        }else if ("ipcLink".equals(xmlPullParser.getName())){
                            customerInfo.setIpcLink(xmlPullParser.nextText());
                        }else if ("DetectorName".equals(xmlPullParser.getName())){
                            customerInfo.setDetectorName(xmlPullParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = xmlPullParser.next();
            }
            return customerInfo;
        } catch (XmlPullParserException e) {
            LogUtil.error("NetBoxAlarmStatusXmlParseByPull", "parseNetBoxAlarmStatus error");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only through one of the catch blocks.
        return null;
    }
}
