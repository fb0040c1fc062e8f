/*
 * Renames a device through the EZSDK singleton. An SDK exception becomes a logged false result, so
 * callers get a plain success flag instead of an exception.
 */
package hik.pm.business.visualintercom.model.business.ezviz;

import com.videogo.exception.BaseException;

import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.tool.utils.LogUtil;

public class EzvizDeviceBusiness {

    private static volatile EzvizDeviceBusiness instance;

    public static EzvizDeviceBusiness getInstance() {
        if (instance == null) {
            synchronized (EzvizDeviceBusiness.class) {
                if (instance == null) {
                    instance = new EzvizDeviceBusiness();
                }
            }
        }
        return instance;
    }

    private EzvizDeviceBusiness() { }

    public boolean setDeviceName(String serial, String deviceName) {
        try {
            // Returns whatever setDeviceName3 reports. Only a BaseException turns into false, and
            // its error code is written to the log.
            return EZSDK.getInstance().setDeviceName3(serial, deviceName);
        } catch (BaseException ex) {
            int errorCode = ex.getErrorCode();
            EzvizSdkError.getInstance().getErrorPair(errorCode);
            LogUtil.error("EzvizDeviceBusiness", "set device name failed : " + errorCode);
            return false;
        }
    }
}
