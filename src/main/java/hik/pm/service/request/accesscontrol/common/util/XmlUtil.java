/*
 * Null-tolerant readers for dom4j elements. A missing element reads as empty text, and text that
 * is not an integer reads as -1.
 */
package hik.pm.service.request.accesscontrol.common.util;

import hik.pm.tool.utils.LogUtil;

import org.dom4j.Element;

public class XmlUtil {
    public static String getText(Element element) {
        return element != null ? element.getStringValue() : "";
    }

    public static int getIntValue(Element element) {
        int ret = -1;
        try {
            ret = Integer.parseInt(getText(element));
        } catch (NumberFormatException e) {
            LogUtil.error("XmlUtil", "Format Error");
        }
        return ret;
    }
}
