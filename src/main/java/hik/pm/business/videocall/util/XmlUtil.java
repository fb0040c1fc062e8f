/*
 * Reads dom4j element text and tolerates missing elements.
 */
package hik.pm.business.videocall.util;

import hik.pm.tool.utils.LogUtil;

import org.dom4j.Element;

public class XmlUtil {
    public static String getText(Element element) {
        String text = "";
        if (element != null) {
            text = element.getStringValue();
        }
        return text;
    }

    /**
     * Returns -1 when the element is missing, empty or not a plain integer; text with surrounding
     * whitespace such as " 1 " also fails parseInt and yields -1.
     */
    public static int getIntValue(Element element) {
        int value;
        try {
            value = Integer.parseInt(getText(element));
        } catch (NumberFormatException e) {
            LogUtil.error("XmlUtil", "Format Error");
            value = -1;
        }
        return value;
    }
}
