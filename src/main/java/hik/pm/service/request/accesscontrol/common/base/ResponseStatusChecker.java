/*
 * Parses a device's XML status reply and maps its statusCode to a pass or fail result, passing an
 * error code for each failure to the AccessControlError singleton. The root's requestURL,
 * statusString and subStatusCode are only logged, and statusCode alone decides the outcome. Empty
 * input counts as success, while XML that cannot be parsed counts as failure.
 */
package hik.pm.service.request.accesscontrol.common.base;

import android.text.TextUtils;

import hik.pm.service.request.accesscontrol.common.error.AccessControlError;
import hik.pm.service.request.accesscontrol.common.util.XmlUtil;
import hik.pm.tool.utils.LogUtil;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class ResponseStatusChecker {
    /**
     * Codes 0 and 1 return true. Codes 2 to 7 and 100 to 103 each pass their own error code and
     * return false. For example, statusCode 101 passes 13.
     */
    public static boolean checkStatus(String xml) {
        if (TextUtils.isEmpty(xml))
            return true;
        try {
            Document document = DocumentHelper.parseText(xml);
            // A null document is handled like a parse error: it passes error code 4 and returns
            // false.
            if (document == null) {
                AccessControlError error = AccessControlError.getInstance();
                error.getErrorPair(4);

                LogUtil.error("document is null, xml = " + xml);
                return false;
            }

            Element rootElement = document.getRootElement();
            LogUtil.info("ResponseStatusChecker", "request url = " + XmlUtil.getText(rootElement.element("requestURL")));
            int statusCode = XmlUtil.getIntValue(rootElement.element("statusCode"));
            LogUtil.info("ResponseStatusChecker", "statusString  = " + XmlUtil.getText(rootElement.element("statusString")));
            LogUtil.info("ResponseStatusChecker", "subStatusCode = " + XmlUtil.getText(rootElement.element("subStatusCode")));

            // The first switch covers the low codes. On any other value it breaks out, and the
            // second switch decides instead.
            switch (statusCode) {
                case 0:
                case 1:
                    return true;
                case 2: {
                    AccessControlError.getInstance().getErrorPair(6);
                    return false;
                }
                case 3: {
                    AccessControlError.getInstance().getErrorPair(7);
                    return false;
                }
                case 4: {
                    AccessControlError.getInstance().getErrorPair(8);
                    return false;
                }
                case 5: {
                    AccessControlError.getInstance().getErrorPair(9);
                    return false;
                }
                case 6: {
                    AccessControlError.getInstance().getErrorPair(10);
                    return false;
                }
                case 7: {
                    AccessControlError.getInstance().getErrorPair(11);
                    return false;
                }

                // Breaking here hands the value to the second switch, whose default makes sure
                // every path returns.
                default:
                    break;
            }

            switch (statusCode) {
                case 100: {
                    AccessControlError.getInstance().getErrorPair(12);
                    return false;
                }
                case 101: {
                    AccessControlError.getInstance().getErrorPair(13);
                    return false;
                }
                case 102: {
                    AccessControlError.getInstance().getErrorPair(14);
                    return false;
                }
                case 103: {
                    AccessControlError.getInstance().getErrorPair(15);
                    return false;
                }

                // This catch-all also receives -1, which XmlUtil returns for a missing or
                // non-numeric statusCode, and any unlisted code such as 8 or 200.
                default: {
                    AccessControlError.getInstance().getErrorPair(16);
                    return false;
                }
            }

        } catch (DocumentException e) {
            AccessControlError error = AccessControlError.getInstance();
            error.getErrorPair(4);

            LogUtil.error("check status parse error");
            return false;
        }
    }
}
