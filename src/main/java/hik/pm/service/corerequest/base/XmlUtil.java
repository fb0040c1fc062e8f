/*
 * Null-tolerant helpers for dom4j elements: a null element reads as empty text, and getElementInt
 * returns -1 for empty or non-numeric text, the same value as a real -1.
 */
package hik.pm.service.corerequest.base;

import hik.pm.tool.utils.LogUtil;

import org.dom4j.Element;

public class XmlUtil {

    public static String getElementText(Element element) {
        if (element != null) {
            return element.getStringValue();
        }
        return "";
    }

    public static int getElementInt(Element element) {
        try {
            return Integer.parseInt(getElementText(element));
        } catch (NumberFormatException nfe) {
            LogUtil.e("XmlUtil", "Format Error");
            return -1;
        }
    }
}
