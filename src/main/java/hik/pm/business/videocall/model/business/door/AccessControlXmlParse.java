/*
 * Parses a password-check response body and reports whether its root's checkStatus element reads
 * exactly success.
 */
package hik.pm.business.videocall.model.business.door;

import android.text.TextUtils;

import hik.pm.business.videocall.util.VideoCallError;
import hik.pm.business.videocall.util.XmlUtil;
import hik.pm.tool.utils.LogUtil;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class AccessControlXmlParse {
    static public int errorCode = 0;

    public static boolean parseCheckStatus(String xmlData) {
        String status = null;
        try {
            Document document = DocumentHelper.parseText(xmlData);
            if (document == null) return false;

            Element element = document.getRootElement();
            if (element == null) return false;

            status = XmlUtil.getText(element.element("checkStatus"));
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(status)) {
            VideoCallError.getInstance().getErrorPair(4);
            LogUtil.e("XMLParse", "check password failed : " + xmlData);
            return false;
        }
        // The match is case-sensitive, so "Success" or " success" counts as a wrong password and
        // calls getErrorPair(5).
        if (!status.equals("success")) {
            VideoCallError.getInstance().getErrorPair(5);
            LogUtil.e("XMLParse", "unlock password incorrect");
            return false;
        }
        return true;
    }

}
