/*
 * Parses the device's QR-code unlock XML reply with dom4j into a QRCodeUnlockConfig.
 * parseQRCodeUnlock reads four children of the root in a fixed order: cardNo, generateTime,
 * encryptionKey and initializationVector. It returns false at the first one that is absent or has
 * empty text, so the target object is written only after all four pass. Unparsable XML also yields
 * false. getElementText supplies each element's text, with an empty string for a null element.
 */
package hik.pm.service.cr.visualintercom.request.qrCodeUnlock;

import android.text.TextUtils;

import hik.pm.service.cd.visualintercom.entity.QRCodeUnlockConfig;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

public class QRCodeUnlockConfigXmlParse {
    public static int instanceCount = 0;
    private static String defaultValue = "";

    static boolean parseQRCodeUnlock(String content, QRCodeUnlockConfig qrCodeUnlock) {
        try {
            // A new reader is made on every call, so no parser state is shared between calls.
            SAXReader reader = new SAXReader();
            // 外部实体一律解析为空内容
            reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document document = reader.read(new StringReader(content));
            if (null == document) {
                return false;
            }
            Element root = document.getRootElement();
            if (null == root) {
                return false;
            }
            // 用户卡号
            Element cardNoElement = root.element("cardNo");
            if (null == cardNoElement) {
                return false;
            }
            String cardNo = getElementText(cardNoElement);
            if (TextUtils.isEmpty(cardNo)) {
                return false;
            }

            // 二维码生成时间
            Element generateTimeElement = root.element("generateTime");
            if (null == generateTimeElement) {
                return false;
            }
            String generateTime = getElementText(generateTimeElement);
            if (TextUtils.isEmpty(generateTime)) {
                return false;
            }

            // 秘钥信息
            Element encryptionKeyElement = root.element("encryptionKey");
            if (null == encryptionKeyElement) {
                return false;
            }
            String key = getElementText(encryptionKeyElement);
            if (TextUtils.isEmpty(key)) {
                return false;
            }

            // 向量信息
            Element initializationVectorElement = root.element("initializationVector");
            if (null == initializationVectorElement) {
                return false;
            }
            String vector = getElementText(initializationVectorElement);
            if (TextUtils.isEmpty(vector)) {
                return false;
            }

            // The setters run only here, after every check has passed. A false return leaves
            // qrCodeUnlock exactly as the caller passed it, with no partial fill.
            qrCodeUnlock.setCardNo(cardNo);
            qrCodeUnlock.setGenerateTime(generateTime);
            qrCodeUnlock.setKey(key);
            qrCodeUnlock.setVector(vector);

            return true;
        } catch (DocumentException e) {
            // Unparsable content ends here as false instead of propagating to the caller.
            return false;
        }
    }

    static String getElementText(Element element) {
        String result = defaultValue;
        if (null != element) {
            // dom4j's getStringValue joins the text of the element and all its descendants. Text
            // inside a nested child therefore counts toward the non-empty checks above.
            result = element.getStringValue();
        }
        return result;
    }
}
