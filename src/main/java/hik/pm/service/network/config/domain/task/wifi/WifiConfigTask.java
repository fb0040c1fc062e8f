/*
 * Starts Wi-Fi configuration through the EZSDK singleton for the SSID and password held in
 * RequestValues, and forwards discovery events to the task callback. onExecute first stops any
 * running configuration and then starts a new one with a DeviceDiscoveryListener. Found devices go
 * to onSuccess, SDK errors are turned into an ErrorPair, and lost devices are only logged.
 * StopWifiConfigTask ends a run started here.
 */
package hik.pm.service.network.config.domain.task.wifi;

import android.content.Context;

import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.hikvision.wifi.configuration.DeviceInfo;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.utils.LogUtil;

public class WifiConfigTask extends BaseTask<WifiConfigTask.RequestValues,
        DeviceInfo, ErrorPair> {

    @Override
    protected void onExecute(RequestValues requestValues) {
        LogUtil.debug("WifiConfigTask", "startConfigWifi startBonjour");
        // Stopping first keeps a configuration left over from an earlier run from continuing
        // alongside the new one.
        EZSDK.getInstance().stopConfigWifi();
        EZSDK.getInstance().startConfigWifi2(requestValues.getContext(),
                requestValues.getSsid(),
                requestValues.getPassword(),
                new DeviceDiscoveryListener() {
                    //找到设备信息的回调
                    @Override
                    public void onDeviceFound(DeviceInfo deviceInfo) {
                        // Every found-device call from the SDK is forwarded as it arrives, with no
                        // guard against repeats within one run.
                        getCallback().onSuccess(deviceInfo);
                    }

                    //丢失设备的回调
                    @Override
                    public void onDeviceLost(DeviceInfo deviceInfo) {
                        LogUtil.debug("WifiConfigTask", "onDeviceLost deviceInfo: " +
                                deviceInfo.toString());
                    }

                    //错误回调
                    @Override
                    public void onError(String error, int errorCode) {
                        LogUtil.debug("WifiConfigTask", "onError error: " + error + " : " +
                                "errorCode: " + errorCode);
                        // EzvizSdkError maps the SDK's integer code to an ErrorPair; the text in
                        // error is only logged.
                        getCallback().onError(EzvizSdkError.getInstance().newErrorPair(errorCode));
                    }
                });
    }

    /**
     * Mutable holder filled through its setters before the task runs; onExecute reads all three
     * values, and any value never set stays null.
     */
    public static final class RequestValues {
        private Context context;
        private String password, ssid;

        public Context getContext() {
            return this.context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public String getPassword() {
            return this.password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getSsid() {
            return this.ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }
    }
}
