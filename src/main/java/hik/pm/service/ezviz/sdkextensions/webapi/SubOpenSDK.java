/*
 * Implements the EZSDK backend on the open Ezviz library. initSdk sets the library's web-view and
 * log flags, initializes it with the application and key, applies the server URLs if both are
 * given and chains a crash handler. Every other method then takes the EZOpenSDK singleton, or
 * EzvizAPI for device details and stream tokens, and forwards the call. Unlike SubGlobalSDK, the
 * leave-message calls reach the library here, while the login page takes no type and
 * registerPushListener does nothing.
 */
package hik.pm.service.ezviz.sdkextensions.webapi;

import android.app.Application;
import android.content.Context;

import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.videogo.constant.Config;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZLeaveMessage;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.openapi.bean.EZUserInfo;

import java.util.Calendar;
import java.util.List;

class SubOpenSDK extends EZSDK {

    @Override
    protected void initSdk(Application application, String appKey, String appSecret, String apiServerUrl, String authServerUrl) {
        // The flag and log setting are applied before initLib, using the values EZSDK holds at the
        // moment switchSdkType runs.
        Config.SHOW_WEBVIEW_BACK_BUTTON = showWebviewBackButton;
        EZOpenSDK.showSDKLog(EZSDK.showLog);
        EZOpenSDK.initLib(application, appKey);
        // Both URLs must be non-null for either to be applied; if only one is given, neither is
        // set.
        if (apiServerUrl != null && authServerUrl != null) {
            EzvizAPI.getInstance().setServerUrl(apiServerUrl, authServerUrl);
        }
        // The handler in place now is captured so that the new one can delegate to it. Each
        // uncaught exception is printed, then passed on, so earlier crash handling still runs.
        // Because every switchSdkType call repeats this, switching twice leaves two wrappers, and
        // the trace is printed twice.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                e.printStackTrace();
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            }
        });
    }

    @Override
    public void openLoginPage2(int type) {
        // The type argument is ignored, because this library's login page is opened without one.
        EZOpenSDK.getInstance().openLoginPage();
    }

    @Override
    public EZAccessToken getEZAccessToken2() {
        return EZOpenSDK.getInstance().getEZAccessToken();
    }

    @Override
    public void setAccessToken2(String sessionId) {
        EZOpenSDK.getInstance().setAccessToken(sessionId);
    }

    @Override
    public EZUserInfo getUserInfo2() throws BaseException {
        return EZOpenSDK.getInstance().getUserInfo();
    }

    @Override
    public String getHttpPublicParam(String deviceSerial) throws Exception {
        EZOpenSDK instance = EZOpenSDK.getInstance();
        if (instance != null) {
            // Calls getHTTPPublicParam(String), found on the runtime class of the library
            // instance, with the serial, and casts the result to String; reflection errors reach
            // the caller. This method alone checks for a null library instance and returns null in
            // that case.
            String HTTPPublicParam = (String) super.invokeMethod(instance, "getHTTPPublicParam",
                    new Class<?>[] { String.class }, new Object[] { deviceSerial });
            return HTTPPublicParam;
        }
        return null;
    }

    @Override
    public void openChangePasswordPage2() {
        EZOpenSDK.getInstance().openChangePasswordPage();
    }

    @Override
    public List<EZDeviceInfo> getDeviceList2(int page, int pageSize)
            throws BaseException {
        return EZOpenSDK.getInstance().getDeviceList(page, pageSize);
    }

    @Override
    public EZProbeDeviceInfoResult probeDeviceInfo2(String deviceSerial) throws BaseException {
        // Only the serial comes from the caller; the library's second argument is always an empty
        // string.
        return EZOpenSDK.getInstance().probeDeviceInfo(deviceSerial, "");
    }

    @Override
    public boolean setDeviceName3(String deviceSerial, String deviceName) throws BaseException {
        return EZOpenSDK.getInstance().setDeviceName(deviceSerial, deviceName);
    }

    @Override
    public boolean deleteDevice4(String deviceSerial) throws BaseException {
        return EZOpenSDK.getInstance().deleteDevice(deviceSerial);
    }

    @Override
    public boolean startConfigWifi2(Context applicationContext, String deviceSerial,
                                                  String password, DeviceDiscoveryListener listener) {
        return EZOpenSDK.getInstance().startConfigWifi(applicationContext, deviceSerial, password, listener);
    }

    @Override
    public boolean stopConfigWifi() {
        return EZOpenSDK.getInstance().stopConfigWiFi();
    }

    @Override
    public DeviceInfoEx getDeviceInfoEx2(String deviceSerial, int cameraNo) throws BaseException {
        // Device details and stream tokens come from EzvizAPI rather than EZOpenSDK, the same
        // source SubGlobalSDK uses.
        return EzvizAPI.getInstance().getDeviceInfoEx(deviceSerial, cameraNo);
    }

    @Override
    public List<String> getStreamTokenList2() throws BaseException {
        return EzvizAPI.getInstance().getStreamTokenList();
    }

    @Override
    public List<EZDeviceRecordFile> searchRecordFiles(String deviceSerial, int cameraNo,
                                                                    Calendar hikStartTime, Calendar hikEndTime) throws BaseException {
        return EZOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial, cameraNo, hikStartTime, hikEndTime);
    }

    @Override
    public List<EZAlarmInfo> getAlarmList2(String deviceSerial, int cameraNo, int startIndex,
                                                         Calendar startTime, Calendar endTime) throws BaseException {
        return EZOpenSDK.getInstance().getAlarmList(deviceSerial, cameraNo, startIndex, startTime, endTime);
    }

    @Override
    public boolean setAlarmStatus2(List<String> alarmIdList,
                                                 EZConstants.EZAlarmStatus alarmStatus) throws BaseException {
        return EZOpenSDK.getInstance().setAlarmStatus(alarmIdList, alarmStatus);
    }

    @Override
    public boolean deleteAlarm2(List<String> alarmIdList) throws BaseException {
        return EZOpenSDK.getInstance().deleteAlarm(alarmIdList);
    }

    @Override
    public byte[] decryptData2(byte[] message, String s) {
        return EZOpenSDK.getInstance().decryptData(message, s);
    }

    @Override
    public List<EZLeaveMessage> getLeaveMessageList2(String deviceSerial, int cameraNo, int startIndex,
                                                           Calendar startTime, Calendar endTime) throws BaseException {
        // Leave-message listing, status changes and deletion are forwarded here, whereas
        // SubGlobalSDK answers the same three calls with null or false.
        return EZOpenSDK.getInstance().getLeaveMessageList(deviceSerial, cameraNo, startIndex, startTime, endTime);
    }

    @Override
    public boolean setLeaveMessageStatus2(List<String> leaveMessageIdList,
                                                    EZConstants.EZMessageStatus messageStatus) throws BaseException {
        return EZOpenSDK.getInstance().setLeaveMessageStatus(leaveMessageIdList, messageStatus);
    }

    @Override
    public boolean deleteLeaveMessages2(List<String> leaveMessageIdList) throws BaseException {
        return EZOpenSDK.getInstance().deleteLeaveMessages(leaveMessageIdList);
    }

    @Override
    public int getUnreadMessageCount2(String deviceSerial,
                                                    EZConstants.EZMessageType messageType) throws BaseException {
        // The message type is passed unchanged, so the count covers whichever message kind the
        // caller selects.
        return EZOpenSDK.getInstance().getUnreadMessageCount(deviceSerial, messageType);
    }

    @Override
    public boolean controlPTZ2(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                                             EZConstants.EZPTZAction action, int speed) throws BaseException {
        return EZOpenSDK.getInstance().controlPTZ(deviceSerial, cameraNo, command, action, speed);
    }

    @Override
    public boolean setVideoLevel2(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        return EZOpenSDK.getInstance().setVideoLevel(deviceSerial, cameraNo, videoLevel);
    }

    @Override
    public EZDeviceVersion getDeviceVersion2(String deviceSerial) throws BaseException {
        return EZOpenSDK.getInstance().getDeviceVersion(deviceSerial);
    }

    @Override
    public EZDeviceUpgradeStatus getDeviceUpgradeStatus2(String deviceSerial)
            throws BaseException {
        return EZOpenSDK.getInstance().getDeviceUpgradeStatus(deviceSerial);
    }

    @Override
    public void upgradeDevice2(String deviceSerial) throws BaseException {
        EZOpenSDK.getInstance().upgradeDevice(deviceSerial);
    }

    @Override
    public void logout2() {
        EZOpenSDK.getInstance().logout();
    }

    @Override
    public String captureCamera2(String deviceSerial, int cameraNo) throws BaseException {
        return EZOpenSDK.getInstance().captureCamera(deviceSerial, cameraNo);
    }

    @Override
    public void registerPushListener(Context context, String pushToken, EZOpenSDKListener.EZPushServerListener callback) {

    }

}
