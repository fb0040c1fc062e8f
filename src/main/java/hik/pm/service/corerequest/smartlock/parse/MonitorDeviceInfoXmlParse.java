/*
 * Parses a video device's info XML into a MonitorDeviceInfo holding the device type, the serial
 * number and a link-status code derived from the status text. Missing nodes read as "" through
 * getText. The result is null when the text is not well-formed, when there is no document or root,
 * or when the serial number is empty. Otherwise it is the filled object.
 */
package hik.pm.service.corerequest.smartlock.parse;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import hik.pm.service.coredata.smartlock.entity.MonitorDeviceInfo;
import hik.pm.service.corerequest.smartlock.error.SmartLockError;
import hik.pm.tool.utils.LogUtil;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class MonitorDeviceInfoXmlParse {
    /**
     * 方法名:parseDeviceInfo
     * 方法描述:解析视频设备信息
     */
    public static MonitorDeviceInfo parseDeviceInfo(@NonNull String xMLStrings) {
        Document document;
        Element rootElement;
        Element deviceTypeElement;
        Element serialNoElement;
        Element  statusElement;
        MonitorDeviceInfo monitorDeviceInfo = new MonitorDeviceInfo();
        try {
            document = DocumentHelper.parseText(xMLStrings);
            if (document == null) {
                return null;
            }
            rootElement = document.getRootElement();
            if (rootElement == null) {
                return null;
            }
            //获取设备信息
            deviceTypeElement = rootElement.element("deviceType");
            String deviceType = getText(deviceTypeElement);
            serialNoElement = rootElement.element("serialNo");
            String serialNo = getText(serialNoElement);
            statusElement = rootElement.element("status");
            String status = getText(statusElement);
            monitorDeviceInfo.setDeviceType(deviceType);
            monitorDeviceInfo.setDeviceSerial(serialNo);
            // 1:已关联 2:未关联
            if (status.equals("success")) {
                monitorDeviceInfo.setLinkedStatus(1);
            } else {
                monitorDeviceInfo.setLinkedStatus(2);
            }
            // The serial number is checked last, after the object has been filled. A response
            // carrying a type and status but no serialNo still returns null.
            if (TextUtils.isEmpty(serialNo)) {
                return null;
            }
        } catch (DocumentException e) {
            LogUtil.e("MonitorDeviceInfoXmlParse", "parseSmartLockList error");
            SmartLockError.getInstance().getErrorPair(4);
            // Malformed text also yields null, so the return value alone cannot tell it apart from
            // an empty serial number.
            monitorDeviceInfo = null;
        }
        return monitorDeviceInfo;
    }
    /**
     * Never returns null, which the status.equals call above depends on; a missing node becomes
     * "".
     */
    private static String getText(Element elm) {
        String returnValue = "";
        if (null != elm) {
            returnValue = elm.getStringValue();
        }
        return returnValue;
    }
}
