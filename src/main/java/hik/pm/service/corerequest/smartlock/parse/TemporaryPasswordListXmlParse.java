/*
 * Parses temporary-password replies: a list of TemporaryPassword entries and a lone integer
 * extraInfo value. Both public methods go through parseDocument, which builds a SAXReader with
 * external general and parameter entities switched off and reads the string. Missing child
 * elements fall back to "", 0 or false through the private helpers. A DocumentException, including
 * one raised when the reader rejects those features, is logged and reported to SmartLockError with
 * code 4, and gives null or -1.
 */
package hik.pm.service.corerequest.smartlock.parse;

import androidx.annotation.NonNull;

import hik.pm.service.coredata.smartlock.entity.TemporaryPassword;
import hik.pm.service.corerequest.smartlock.error.SmartLockError;
import hik.pm.tool.utils.LogUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class TemporaryPasswordListXmlParse {
    private static final String TAG = "TemporaryPasswordListXmlParse";

    /**
     * 解析临时密码列表XML
     *
     * @param xml 待解析的xml
     */
    public static List<TemporaryPassword> parseTemporaryPasswordList(@NonNull String xml) {
        // Filled and returned only after all entries parse; a null return means the document could
        // not be read.
        List<TemporaryPassword> list = new ArrayList<>();
        try {
            Document document = parseDocument(xml);
            if (document == null) {
                return null;
            }

            Element root = document.getRootElement();
            if (root == null) {
                return null;
            }

            // Only direct TemporaryPassword children of the root are read; none gives an empty
            // list.
            List<Element> infoList = root.elements("TemporaryPassword");

            for (Element element : infoList) {
                TemporaryPassword info = new TemporaryPassword();

                // A missing or non-numeric passwordID becomes 0; times and names are kept as raw
                // strings without checking their format.
                info.setPasswordID(getElementInt(element.element("passwordID")));
                info.setVisitorName(getElementText(element.element("visitorName")));
                info.setSwipeTime(getElementText(element.element("swipeTime")));
                info.setStartTime(getElementText(element.element("startTime")));
                info.setEndTime(getElementText(element.element("endTime")));
                info.setVisitorValid(getElementBoolean(element.element("visitorValid")));
                list.add(info);
            }
            return list;
        } catch (DocumentException e) {
            LogUtil.e(TAG, "parseSmartLockList error");
            SmartLockError.getInstance().getErrorPair(4);
        }
        return null;
    }

    /**
     * 解析extraInfo XML
     * 解析失败时返回-1
     * @param xml 待解析的xml
     */
    public static int parseExtraInfo(@NonNull String xml) {
        // -1 is the single failure value for every path: parse error, missing root, missing
        // extraInfo (its "" text fails parseInt) or non-numeric text.
        try {
            Document document = parseDocument(xml);
            if (document == null) {
                return -1;
            }

            Element root = document.getRootElement();
            if (root == null) {
                return -1;
            }

            try {
                return Integer.parseInt(getElementText(root.element("extraInfo")));
            } catch (NumberFormatException e) {
                LogUtil.e(TAG, "Format Error");
                return -1;
            }
        } catch (DocumentException e) {
            LogUtil.e(TAG, "parseSmartLockList error");
            SmartLockError.getInstance().getErrorPair(4);
        }
        return -1;
    }

    private static Document parseDocument(String xml) throws DocumentException {
        // A new reader is built per call, so there is no shared parser state between calls or
        // threads.
        SAXReader reader = new SAXReader();
        try {
            // Both features must be set before read(); if the underlying SAX parser does not
            // support them, the SAXException is wrapped so callers handle it as an ordinary parse
            // failure.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            throw new DocumentException(e);
        }
        return reader.read(new StringReader(xml));
    }

    /**
     * Returns "" for a missing element, otherwise the text of the element and all its descendants.
     */
    private static String getElementText(Element element) {
        String ret = "";
        if (element != null) {
            ret = element.getStringValue();
        }
        return ret;
    }

    /**
     * Falls back to 0, with a log line, when the text is missing or not an integer.
     */
    private static int getElementInt(Element element) {
        int ret = 0;
        try {
            ret = Integer.parseInt(getElementText(element));
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "Format Error");
        }
        return ret;
    }

    /**
     * True only for the text "true" in any case; a missing element is false.
     */
    private static boolean getElementBoolean(Element element) {
        boolean ret = false;
        if (element != null) {
            String temp = getElementText(element);
            ret = Boolean.parseBoolean(temp);
        }
        return ret;
    }
}
