// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had. Each web call is a form post
// (EzvizAPI.post) to the open API paths "api/lapp/..." of the server that EzvizAPI.setServerUrl
// names (the HTTP stand-in in stubs/standin/cloud on this machine), so the device list, device
// info, rename, delete, upgrade, storage, records and messages all come from that server's state.
// The login and change-password pages are the plain page EzvizWebViewActivity.
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hikvision.netsdk.StandInDevice;
import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.hikvision.wifi.configuration.DeviceInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.videogo.exception.BaseException;
import com.videogo.main.EzvizWebViewActivity;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZLeaveMessage;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.openapi.bean.EZStorageStatus;
import com.videogo.openapi.bean.EZUserInfo;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EZOpenSDK {
    static final String SDK_VERSION = "v4.9.0.1.201912130920";
    private static EZOpenSDK instance;
    static boolean p2pEnabled;
    private static volatile int configSession;
    final Gson gson = new Gson();
    Application application;

    public static boolean initLib(Application application, String appKey) {
        instance = new EZOpenSDK();
        instance.init(application, appKey);
        return true;
    }

    public static void showSDKLog(boolean show) {
        LogUtil.setEnabled(show);
    }

    public static void enableP2P(boolean enable) {
        p2pEnabled = enable;
    }

    public static EZOpenSDK getInstance() {
        return instance;
    }

    void init(Application application, String appKey) {
        this.application = application;
        EzvizAPI.getInstance().setAppKey(appKey);
        LocalInfo.init(application);
    }

    private EzvizAPI api() {
        return EzvizAPI.getInstance();
    }

    public void openLoginPage() {
        openPage(EzvizWebViewActivity.ACTION_LOGIN);
    }

    public void openChangePasswordPage() {
        openPage(EzvizWebViewActivity.ACTION_CHANGE_PASSWORD);
    }

    void openPage(int action) {
        Intent intent = new Intent(application, EzvizWebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EzvizWebViewActivity.EXTRA_WEB_VIEW_ACTION, action);
        application.startActivity(intent);
    }

    public EZAccessToken getEZAccessToken() {
        return LocalInfo.getInstance().getEZAccesstoken();
    }

    public void setAccessToken(String accessToken) {
        api().accessToken = TextUtils.isEmpty(accessToken) ? null : accessToken;
        EZAccessToken token = null;
        if (api().accessToken != null) {
            token = new EZAccessToken();
            token.setAccessToken(accessToken);
        }
        LocalInfo.getInstance().setEZAccesstoken(token);
    }

    public void logout() {
        if (api().accessToken != null) {
            try {
                api().post("api/lapp/token/logout");
            } catch (BaseException e) {
                LogUtil.e("EZOpenSDK", "logout: " + e.getMessage());
            }
        }
        setAccessToken(null);
    }

    public EZUserInfo getUserInfo() throws BaseException {
        return gson.fromJson(api().post("api/lapp/user/info"), EZUserInfo.class);
    }

    /** The value of one of the public parameters the SDK sends with its calls (null if unknown). */
    public String getHTTPPublicParam(String name) {
        LocalInfo info = LocalInfo.getInstance();
        switch (name) {
            case "appID":
                return info.getPackageName();
            case "clientType":
                return "13";
            case "featureCode":
                return info.getHardwareCode();
            case "osVersion":
                return Build.VERSION.RELEASE;
            case "sdkVersion":
                return SDK_VERSION;
            case "netType":
                return api().getNetType();
            default:
                return null;
        }
    }

    public List<EZDeviceInfo> getDeviceList(int page, int pageSize) throws BaseException {
        return list(api().post("api/lapp/device/list", "pageStart", page, "pageSize", pageSize),
                new TypeToken<List<EZDeviceInfo>>() { }.getType());
    }

    /** A probe never throws: an unknown or unreachable serial comes back as the result's error. */
    public EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
        EZProbeDeviceInfoResult result = new EZProbeDeviceInfoResult();
        try {
            // The server's answer is dropped, so a device that is found gives a result with no
            // exception and no details of the device, where the real SDK also fills in the probed
            // device's information.
            api().post("api/lapp/device/search", "deviceSerial", deviceSerial, "model", deviceType);
        } catch (BaseException e) {
            result.setBaseException(e);
        }
        return result;
    }

    public boolean setDeviceName(String deviceSerial, String deviceName) throws BaseException {
        api().post("api/lapp/device/name/update", "deviceSerial", deviceSerial, "deviceName", deviceName);
        return true;
    }

    public boolean deleteDevice(String deviceSerial) throws BaseException {
        api().post("api/lapp/device/delete", "deviceSerial", deviceSerial);
        return true;
    }

    /**
     * Wi-Fi broadcast configuration: the device stand-in on this machine (StandInDevice) is the
     * device that joins; it is reported found shortly after, unless stopConfigWiFi came first.
     */
    public boolean startConfigWifi(Context context, String ssid, String password,
            final DeviceDiscoveryListener listener) {
        // The context and password are not used and nothing goes out over the air, unlike the real
        // SDK, which sends the network's credentials so that a device can join it; here any
        // non-empty ssid leads to the one local device being reported found.
        if (TextUtils.isEmpty(ssid) || listener == null) {
            return false;
        }
        final int session = ++configSession;
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
            if (session == configSession) {
                StandInDevice device = StandInDevice.get();
                listener.onDeviceFound(new DeviceInfo(device.serialNo, device.ipAddress));
            }
        }, "EZOpenSDK-wifi");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    public boolean stopConfigWiFi() {
        configSession++;
        return true;
    }

    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
            Calendar startTime, Calendar endTime) throws BaseException {
        JsonElement data = api().post("api/lapp/video/by/time", "deviceSerial", deviceSerial,
                "channelNo", cameraNo, "startTime", startTime.getTimeInMillis(),
                "endTime", endTime.getTimeInMillis(), "recType", 2);
        List<EZDeviceRecordFile> files = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            EZDeviceRecordFile file = new EZDeviceRecordFile();
            file.setStartTime(calendar(o.get("startTime").getAsLong()));
            file.setStopTime(calendar(o.get("endTime").getAsLong()));
            files.add(file);
        }
        return files;
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public List<EZAlarmInfo> getAlarmList(String deviceSerial, int cameraNo, int startIndex,
            Calendar startTime, Calendar endTime) throws BaseException {
        return list(api().post("api/lapp/alarm/device/list", "deviceSerial", deviceSerial,
                "channelNo", cameraNo, "pageStart", startIndex, "pageSize", 10,
                "startTime", millis(startTime), "endTime", millis(endTime)),
                new TypeToken<List<EZAlarmInfo>>() { }.getType());
    }

    public boolean setAlarmStatus(List<String> alarmIds, EZConstants.EZAlarmStatus status) throws BaseException {
        api().post("api/lapp/alarm/read", "alarmIds", TextUtils.join(",", alarmIds),
                "status", status.ordinal());
        return true;
    }

    public boolean deleteAlarm(List<String> alarmIds) throws BaseException {
        api().post("api/lapp/alarm/delete", "alarmIds", TextUtils.join(",", alarmIds));
        return true;
    }

    /** The stand-in server keeps no encrypted pictures: the data comes back as it is. */
    public byte[] decryptData(byte[] data, String key) {
        return data;
    }

    public List<EZLeaveMessage> getLeaveMessageList(String deviceSerial, int cameraNo, int startIndex,
            Calendar startTime, Calendar endTime) throws BaseException {
        return list(api().post("api/lapp/leave/message/list", "deviceSerial", deviceSerial,
                "channelNo", cameraNo, "pageStart", startIndex, "pageSize", 10,
                "startTime", millis(startTime), "endTime", millis(endTime)),
                new TypeToken<List<EZLeaveMessage>>() { }.getType());
    }

    public boolean setLeaveMessageStatus(List<String> messageIds, EZConstants.EZMessageStatus status)
            throws BaseException {
        api().post("api/lapp/leave/message/read", "msgIds", TextUtils.join(",", messageIds),
                "status", status.ordinal());
        return true;
    }

    public boolean deleteLeaveMessages(List<String> messageIds) throws BaseException {
        api().post("api/lapp/leave/message/delete", "msgIds", TextUtils.join(",", messageIds));
        return true;
    }

    public int getUnreadMessageCount(String deviceSerial, EZConstants.EZMessageType type) throws BaseException {
        String kind = type == EZConstants.EZMessageType.EZMessageTypeLeave ? "leave" : "alarm";
        return api().post("api/lapp/message/unread/count", "deviceSerial", deviceSerial, "type", kind)
                .getAsJsonObject().get("count").getAsInt();
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
            EZConstants.EZPTZAction action, int speed) throws BaseException {
        String path = action == EZConstants.EZPTZAction.EZPTZActionSTART
                ? "api/lapp/device/ptz/start" : "api/lapp/device/ptz/stop";
        api().post(path, "deviceSerial", deviceSerial, "channelNo", cameraNo,
                "direction", command.ordinal(), "speed", speed);
        return true;
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        api().post("api/lapp/device/video/level/set", "deviceSerial", deviceSerial,
                "channelNo", cameraNo, "videoLevel", videoLevel);
        return true;
    }

    public EZDeviceVersion getDeviceVersion(String deviceSerial) throws BaseException {
        return gson.fromJson(api().post("api/lapp/device/version/info", "deviceSerial", deviceSerial),
                EZDeviceVersion.class);
    }

    public EZDeviceUpgradeStatus getDeviceUpgradeStatus(String deviceSerial) throws BaseException {
        return gson.fromJson(api().post("api/lapp/device/upgrade/status", "deviceSerial", deviceSerial),
                EZDeviceUpgradeStatus.class);
    }

    public void upgradeDevice(String deviceSerial) throws BaseException {
        api().post("api/lapp/device/upgrade", "deviceSerial", deviceSerial);
    }

    public String captureCamera(String deviceSerial, int cameraNo) throws BaseException {
        return api().post("api/lapp/device/capture", "deviceSerial", deviceSerial, "channelNo", cameraNo)
                .getAsJsonObject().get("picUrl").getAsString();
    }

    public boolean formatStorage(String deviceSerial, int index) throws BaseException {
        api().post("api/lapp/device/format/disk", "deviceSerial", deviceSerial, "diskIndex", index);
        return true;
    }

    public List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        return list(api().post("api/lapp/device/format/status", "deviceSerial", deviceSerial),
                new TypeToken<List<EZStorageStatus>>() { }.getType());
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }

    private <T> List<T> list(JsonElement data, Type type) {
        List<T> list = data == null || data.isJsonNull() ? null : gson.<List<T>>fromJson(data, type);
        return list != null ? list : new ArrayList<T>();
    }

    private static Long millis(Calendar calendar) {
        return calendar != null ? calendar.getTimeInMillis() : null;
    }
}
