/*
 * Wraps the SDK's firmware calls for one device serial: reading the latest version, starting an
 * upgrade and reading the upgrade status. The first two swallow SDK failures, log the error code
 * and signal failure by null or false. getUpgradeStatus lets BaseException reach the caller.
 */
package hik.pm.service.ezviz.device.data.source;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;

import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;

public class DeviceUpgradeSource {
    /**
     * Lazily created singleton, volatile so the double-checked lock in getInstance publishes a
     * complete instance across threads.
     */
    private static volatile DeviceUpgradeSource instance;

    public static DeviceUpgradeSource getInstance() {
        if (instance == null) {
            synchronized (DeviceUpgradeSource.class) {
                if (instance == null) instance = new DeviceUpgradeSource();
            }
        }
        return instance;
    }

    private DeviceUpgradeSource() {}

    public EZDeviceVersion getLatestVersion(String deviceSerial) {
        try {
            return EZSDK.getInstance().getDeviceVersion2(deviceSerial);
        } catch (BaseException e) {
            int errorCode = e.getErrorCode();
            EzvizSdkError.getInstance().getErrorPair(errorCode);
            GaiaLog.debug("DeviceUpgradeSource", "getLatestVersion failed :" + errorCode);
        }
        // Reached only after a BaseException, so null means the query failed.
        return null;
    }

    public boolean upgradeDevice(String deviceSerial) {
        try {
            EZSDK.getInstance().upgradeDevice2(deviceSerial);
            return true;
        } catch (BaseException e) {
            int errorCode = e.getErrorCode();
            EzvizSdkError.getInstance().getErrorPair(errorCode);
            GaiaLog.debug("DeviceUpgradeSource", "upgradeDevice failed :" + errorCode);
        }
        // A true result means only that the SDK accepted the request without throwing.
        return false;
    }

    public EZDeviceUpgradeStatus getUpgradeStatus(String deviceSerial) throws BaseException {
        return EZSDK.getInstance().getDeviceUpgradeStatus2(deviceSerial);
    }
}
