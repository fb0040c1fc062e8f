/*
 * Gives the app one static entry point to an Ezviz SDK backend, with the backend chosen at run
 * time. Callers first store the application, app key and optional server URLs with setAppParams.
 * They then call switchSdkType, which builds a SubOpenSDK or SubGlobalSDK, keeps it as the shared
 * instance and runs its initSdk with the stored values. getInstance hands that object out, and its
 * abstract methods are the account, device, Wi-Fi setup, alarm, message, PTZ and upgrade calls
 * each backend forwards to its library. invokeMethod is a reflection helper the backends use to
 * call a library method by name.
 */
package hik.pm.service.ezviz.sdkextensions.webapi;

import android.app.Application;
import android.content.Context;

import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZLeaveMessage;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.openapi.bean.EZUserInfo;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;

public abstract class EZSDK {

    /**
     * Written only by switchSdkType; holding the default does not create a backend, so getInstance
     * stays null until switchSdkType runs.
     */
    private static EZSDKConstant.EZSDKType sdkType = EZSDKConstant.EZSDKType.OPEN_SDK_TYPE;

    /**
     * These inputs are read only inside switchSdkType, so changing them after a backend is built
     * has no effect until the next switch.
     */
    private static Application application = null;
    private static String appKey = null;
    private static String apiServerUrl = null;
    private static String authServerUrl = null;
    /**
     * showLog and showWebviewBackButton are read by initSdk, so they must be set before
     * switchSdkType to reach the library.
     */
    public static boolean showLog = false;
    public static boolean enableTrace = false;
    public static boolean showWebviewBackButton = false;
    /**
     * Null until the first switchSdkType call, and replaced by a new object on each later call.
     */
    private static EZSDK instance = null;

    /**
     * Builds the backend and initializes it with whatever setAppParams stored, so setAppParams
     * must come first or initSdk receives a null application and key. Any value other than
     * OPEN_SDK_TYPE, null included, selects SubGlobalSDK. The app secret is always passed as null.
     * Each call runs initSdk again, which wraps one more uncaught-exception handler around the
     * current default.
     */
    public static void switchSdkType(EZSDKConstant.EZSDKType sdkType) {
        EZSDK.sdkType = sdkType;
        if (EZSDK.sdkType == EZSDKConstant.EZSDKType.OPEN_SDK_TYPE) {
            instance = new SubOpenSDK();
        } else {
            instance = new SubGlobalSDK();
        }
        instance.initSdk(application, appKey, null, apiServerUrl, authServerUrl);
    }

    public static void setAppParams(Application application, String appKey, String apiServerUrl, String authServerUrl) {
        EZSDK.application = application;
        EZSDK.appKey = appKey;
        EZSDK.apiServerUrl = apiServerUrl;
        EZSDK.authServerUrl = authServerUrl;
    }

    /**
     * Returns the backend built by the last switchSdkType call, or null if none has run.
     */
    public static EZSDK getInstance() {
        return instance;
    }

    /**
     * Takes effect at the next switchSdkType, since the flag only reaches the library inside
     * initSdk.
     */
    public static void setShowLog(boolean showLog) {
        EZSDK.showLog = showLog;
    }


    /**
     * Called only from switchSdkType, with the values stored by setAppParams and a null secret.
     */
    protected abstract void initSdk(Application application, String appKey, String appSecret, String apiServerUrl, String authServerUrl);

    public abstract void openLoginPage2(int type);

    public abstract EZAccessToken getEZAccessToken2();

    public abstract void setAccessToken2(String sessionId);

    public abstract void logout2();

    public abstract EZUserInfo getUserInfo2() throws BaseException;

    public abstract String getHttpPublicParam(String deviceSerial) throws Exception;

    public abstract void openChangePasswordPage2();

    public abstract List<EZDeviceInfo> getDeviceList2(int page, int pageSize) throws BaseException;

    public abstract EZProbeDeviceInfoResult probeDeviceInfo2(String deviceSerial) throws BaseException;

    public abstract boolean setDeviceName3(String deviceSerial, String deviceName) throws BaseException;

    public abstract boolean deleteDevice4(String deviceSerial) throws BaseException;

    public abstract boolean startConfigWifi2(Context applicationContext, String deviceSerial,
                                             String password, DeviceDiscoveryListener listener);

    public abstract boolean stopConfigWifi();

    public abstract DeviceInfoEx getDeviceInfoEx2(String deviceSerial, int cameraNo)
            throws BaseException;

    public abstract List<String> getStreamTokenList2() throws BaseException;

    public abstract List<EZDeviceRecordFile> searchRecordFiles(String deviceSerial, int cameraNo,
                                                               Calendar hikStartTime, Calendar hikEndTime) throws BaseException;

    public abstract List<EZAlarmInfo> getAlarmList2(String deviceSerial, int cameraNo, int startIndex,
                                                    Calendar startTime, Calendar endTime) throws BaseException;

    public abstract boolean setAlarmStatus2(List<String> alarmIdList, EZConstants.EZAlarmStatus alarmStatus) throws BaseException;

    public abstract boolean deleteAlarm2(List<String> alarmIdList) throws BaseException;

    public abstract byte[] decryptData2(byte[] message, String s);

    public abstract List<EZLeaveMessage> getLeaveMessageList2(String deviceSerial, int cameraNo, int startIndex,
                                                              Calendar startTime, Calendar endTime) throws BaseException;

    public abstract boolean setLeaveMessageStatus2(List<String> leaveMessageIdList, EZConstants.EZMessageStatus messageStatus) throws BaseException;

    public abstract boolean deleteLeaveMessages2(List<String> leaveMessageIdList) throws BaseException;

    public abstract int getUnreadMessageCount2(String deviceSerial, EZConstants.EZMessageType messageType) throws BaseException;

    public abstract boolean controlPTZ2(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                                        EZConstants.EZPTZAction action, int speed) throws BaseException;

    public abstract boolean setVideoLevel2(String deviceSerial, int cameraNo, int videoLevel) throws BaseException;

    public abstract EZDeviceVersion getDeviceVersion2(String deviceSerial) throws BaseException;

    public abstract EZDeviceUpgradeStatus getDeviceUpgradeStatus2(String deviceSerial) throws BaseException;

    public abstract void upgradeDevice2(String deviceSerial) throws BaseException;

    public abstract String captureCamera2(String deviceSerial, int cameraNo) throws BaseException;

    public abstract void registerPushListener(Context context, String pushToken, EZOpenSDKListener.EZPushServerListener callback);

    /**
     * Looks up a method with the given name and parameter types that is declared directly on
     * objectSub's runtime class, so inherited methods are not found, makes it accessible and
     * invokes it. When values is null the parameter types are dropped and a no-argument method is
     * looked up and called. A missing method raises NoSuchMethodException, and an exception thrown
     * by the target reaches the caller wrapped in InvocationTargetException.
     */
    protected Object invokeMethod(Object objectSub, String methodName, Class<?>[] paramsType, Object... values) throws Exception{
        if (values == null) {
            paramsType = null;
        }
        Method method = objectSub.getClass().getDeclaredMethod(methodName, paramsType);
        method.setAccessible(true);
        Object result = method.invoke(objectSub, values);
        return result;
    }
}
