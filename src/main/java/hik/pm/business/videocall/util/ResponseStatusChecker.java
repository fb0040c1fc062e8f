/*
 * Decides whether a device's XML status response means success by parsing it with dom4j and
 * reading its statusCode element. Codes 0 and 1 give true. Any other parsed code, a null document
 * or a parse failure gives false after an error code is passed to VideoCallError's getErrorPair.
 * The requestURL, statusString and subStatusCode elements are only logged. The byte-array form
 * decodes the bytes as UTF-8 and takes the same path.
 */
package hik.pm.business.videocall.util;

import android.text.TextUtils;

import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.LogUtil;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import java.io.StringReader;

public class ResponseStatusChecker {

    public static boolean checkStatus(String resultXml) {
        boolean returnValue = false;
        // Null or empty input counts as success, and nothing is parsed.
        if (TextUtils.isEmpty(resultXml)) {
            return true;
        }
        try {
            SAXReader reader = new SAXReader();
            // External entities resolve to nothing
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            Document document = reader.read(new StringReader(resultXml));
            if (document == null) {
                VideoCallError.getInstance().getErrorPair(4);
                LogUtil.error("document is null, xml = " + resultXml);
                return false;
            } else {
                Element rootElement = document.getRootElement();
                LogUtil.info("ResponseStatusChecker",
                        "request url = " + XmlUtil.getText(rootElement.element("requestURL")));
                // XmlUtil.getIntValue returns -1 for a missing or non-numeric statusCode, and -1
                // falls to the default branch; for example, a response with no statusCode element
                // returns false with kErrorAnswerFailure.
                final int statusCode = XmlUtil.getIntValue(rootElement.element("statusCode"));
                LogUtil.info("ResponseStatusChecker", "statusString  = "
                        + XmlUtil.getText(rootElement.element("statusString")));
                LogUtil.info("ResponseStatusChecker", "subStatusCode = "
                        + XmlUtil.getText(rootElement.element("subStatusCode")));
                // Status 2, 3, 4, 7 and 103 map to named VideoCallError constants, while 5 and 6
                // pass plain numbers that have no named constant there.
                switch (statusCode) {
                    case 0:
                    case 1:
                        returnValue = true;
                        break;
                    case 2:
                        returnValue = false;
                        VideoCallError.getInstance().getErrorPair(VideoCallError.kErrorDeviceBusy);
                        break;
                    case 3:
                        returnValue = false;
                        VideoCallError.getInstance().getErrorPair(VideoCallError.kErrorDeviceError);
                        break;
                    case 4:
                        returnValue = false;
                        VideoCallError.getInstance().getErrorPair(VideoCallError.kErrorInvalidOperation);
                        break;
                    case 5:
                        returnValue = false;
                        VideoCallError.getInstance().getErrorPair(9);
                        break;
                    case 6:
                        returnValue = false;
                        VideoCallError.getInstance().getErrorPair(10);
                        break;
                    case 7:
                        returnValue = false;
                        VideoCallError.getInstance().getErrorPair(VideoCallError.kErrorRebootRequired);
                        break;
                    case 103:
                        returnValue = false;
                        VideoCallError.getInstance()
                                .getErrorPair(VideoCallError.kErrorUnsupportedCharacterByDevice);
                        break;
                    default:
                        returnValue = false;
                        VideoCallError.getInstance().getErrorPair(VideoCallError.kErrorAnswerFailure);
                        break;
                }
            }
        } catch (DocumentException exception) {
            VideoCallError.getInstance().getErrorPair(4);
            returnValue = false;
            LogUtil.error("check status parse error");
        }
        return returnValue;
    }

    @Deprecated
    public static boolean checkStatus(byte[] data) {
        // Decodes the bytes as UTF-8 and delegates, so both overloads follow the same rules.
        return checkStatus(ByteUtil.bytesToStringWithCharset(data,"UTF-8"));
    }

}
