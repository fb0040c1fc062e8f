/*
 * Turns a custom-information XML string into a CustomerInfo by walking the pull-parser events
 * once, from the start to the end of the document. Each start tag whose name exactly matches one
 * of six element names has its text passed to the matching setter, and all other tags are skipped.
 * A parse or read failure is logged or printed and reported through SmartLockError with code 4,
 * and the method then returns null instead of a partly filled object.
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
 * @ClassName CustomInfoXmlParseByPull
 * @Description 自定义信息解析业务类
 */
public class CustomInfoXmlParseByPull {

    /**
     * Matching looks only at the tag name, not its position, so a known element nested anywhere is
     * read. If an element appears twice, the later text overwrites the earlier one. Elements that
     * never appear leave their field null.
     */
    public static CustomerInfo parseCustomerInfo(@NonNull String xml) {
        CustomerInfo customerInfo = new CustomerInfo();
        XmlPullParser xmlPullParser;
        try {
            xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParser.setInput(new StringReader(xml));
            int type = xmlPullParser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("SmartLockName".equals(xmlPullParser.getName())) {
                            // nextText returns the element's text and leaves the parser on that
                            // element's END_TAG, so the next() at the bottom of the loop moves
                            // past it rather than reading it again.
                            customerInfo.setSmartLockName(xmlPullParser.nextText());
                        } else if ("userName".equals(xmlPullParser.getName())) {
                            customerInfo.setUserName(xmlPullParser.nextText());
                        } else if ("openType".equals(xmlPullParser.getName())) {
                            customerInfo.setOpenType(xmlPullParser.nextText());
                        } else if ("changeType".equals(xmlPullParser.getName())) {
                            customerInfo.setChangeType(xmlPullParser.nextText());
                        } else if ("ipcLink".equals(xmlPullParser.getName())) {
                            customerInfo.setIpcLink(xmlPullParser.nextText());
                        } else if ("DetectorName".equals(xmlPullParser.getName())) {
                            customerInfo.setDetectorName(xmlPullParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                type = xmlPullParser.next();
            }
            return customerInfo;
        } catch (XmlPullParserException e) {
            LogUtil.e("CustomInfoXmlParseByPull", "parseNetBoxAlarmStatus error");
            SmartLockError.getInstance().getErrorPair(4);
        } catch (IOException e) {
            e.printStackTrace();
            SmartLockError.getInstance().getErrorPair(4);
        }
        return null;
    }
}
