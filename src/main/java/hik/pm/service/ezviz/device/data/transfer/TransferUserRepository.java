/*
 * Keeps one shared registry that maps a device serial to a native HCNetSDK Ezviz user handle,
 * creating the handle on demand and counting how many callers hold it. On a cache miss,
 * getEzvizUserId has checkLoginParams gather every login parameter through the load methods.
 * createEzvizUser then packs those parameters into a native login struct and calls
 * NET_DVR_CreateOpenEzvizUser. Each successful lookup raises the entry's invokeCount and
 * releaseEzvizUserId lowers it, deleting the native user only when a release finds the count
 * already at zero. The public instance methods all synchronize on the single instance, so the map
 * and parameter fields are only changed under that lock.
 */
package hik.pm.service.ezviz.device.data.transfer;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.videogo.openapi.bean.EZAccessToken;

import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.device.model.TransferUser;
import hik.pm.service.ezviz.sdkextensions.error.EzvizServiceError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.tool.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class TransferUserRepository {
    private final static String TAG = "TransferUserRepository";
    /**
     * Cache keyed by device serial; entries remain even after a failed creation, holding
     * ezvizUserId -1 and the error so that a quick repeat can be answered from the cache.
     */
    private final Map<String, TransferUser> usersBySerial = new HashMap<>();

    /**
     * Login parameters filled by the load methods, where an empty string or port 0 means not
     * loaded; some are re-read on every creation, others are kept once non-empty until clear.
     */
    private String accessToken = "";
    private String netType = "";
    private String appId = "";
    private String clientType = "";
    private String featureCode = "";
    private String osVersion = "";
    private String sdkVersion = "";
    private String httpUrl = "";
    private String serverAddress = "";
    private int port = 0;

    /**
     * volatile so that the double-checked lock in getInstance cannot hand another thread a partly
     * built instance.
     */
    private static volatile TransferUserRepository instance;
    public static TransferUserRepository getInstance() {
        if (instance == null) {
            synchronized (TransferUserRepository.class) {
                if (instance == null) {
                    instance = new TransferUserRepository();
                }
            }
        }
        return instance;
    }
    private TransferUserRepository() { }

    /**
     * Deletes every native user with a valid handle regardless of invokeCount, so a handle a
     * caller still holds becomes stale after this.
     */
    public synchronized void clear() {
        accessToken = "";
        netType = "";
        appId = "";
        clientType = "";
        featureCode = "";
        osVersion = "";
        sdkVersion = "";
        httpUrl = "";
        serverAddress = "";
        port = 0;

        for (Map.Entry<String, TransferUser> entry: usersBySerial.entrySet()) {
            TransferUser entity = entry.getValue();
            if (entity.ezvizUserId != -1) {
                HCNetSDKJNAInstance.getInstance().NET_DVR_DeleteOpenEzvizUser(entity.ezvizUserId);
            }
        }
        usersBySerial.clear();
        LogUtil.debug("清空EzvizUserID");
    }

    /**
     * Only answers for serials already cached by getEzvizUserId; an empty serial passes code 2 and
     * an unknown one code 5 to EzvizServiceError.getErrorPair, and both return -1.
     */
    public synchronized byte getCharEncodeType(@NonNull String serial) {
        if (TextUtils.isEmpty(serial)) {
            EzvizServiceError.getInstance().getErrorPair(2);
            return -1;
        }
        TransferUser entity = usersBySerial.get(serial);
        if (entity == null) {
            EzvizServiceError.getInstance().getErrorPair(5);
            return -1;
        }
        return entity.charEncodeType;
    }

    /**
     * Returns the cached handle when one exists, otherwise creates one, with -1 meaning failure;
     * each successful call adds one to invokeCount, which releaseEzvizUserId takes back.
     */
    public synchronized int getEzvizUserId(@NonNull String serial) {
        if (TextUtils.isEmpty(serial)) {
            EzvizServiceError.getInstance().getErrorPair(2);
            return -1;
        }

        TransferUser entity = usersBySerial.get(serial);

        if (entity != null) {
            if (entity.ezvizUserId != -1) {
                entity.invokeCount = entity.invokeCount + 1;
                LogUtil.debug("设备序列号 = " + serial + " 获取EzvizUserID：已经获取成功过，invokeCount = " + entity.invokeCount);
                return entity.ezvizUserId;
            }
            // A failure less than 2 seconds old is reported again instead of retrying the creation
            if (System.currentTimeMillis() - entity.createTime < 2000 && entity.lastError != null) {
                GaiaError.postError(entity.lastError);
                return -1;
            }
        }

        // Reached on a first call, after a failure older than 2 s, or after a failure with no
        // recorded error; e.g. for a failure at 1000 ms, a call at 2500 ms replays it (1500 <
        // 2000) while a call at 3100 ms retries here.
        Object[] results = createEzvizUser(serial);
        int ezvizUserId = (int) results[0];
        byte charEncoder = (byte) results[1];
        // A failed entry is reused, so its invokeCount carries over into the retry.
        if (entity == null) {
            entity = new TransferUser();
        }
        entity.deviceSerial = serial;
        entity.ezvizUserId = ezvizUserId;
        entity.charEncodeType = charEncoder;
        // Reset on every attempt, success or not; the 2 s window above counts from here.
        entity.createTime = System.currentTimeMillis();
        // On failure the error current right after createEzvizUser is kept for replay, and a
        // success clears it.
        entity.lastError = ezvizUserId != -1 ? null : GaiaError.getCurrentError();

        if (ezvizUserId != -1) {
            entity.invokeCount = entity.invokeCount + 1;
            LogUtil.debug("设备序列号 = " + serial + " 获取EzvizUserID：获取成功，invokeCount = " + entity.invokeCount);
        }
        // Stored even when ezvizUserId is -1, which is what makes the 2 s replay possible.
        usersBySerial.put(serial, entity);
        return ezvizUserId;
    }

    /**
     * Unknown serials are ignored; if invokeCount is 2, two releases take it to 1 and then 0, and
     * only a third removes the entry and deletes the native user.
     */
    public synchronized void releaseEzvizUserId(String serial) {
        TransferUser entity = usersBySerial.get(serial);
        if (entity != null) {
            // The user is only deleted once no caller holds it any more
            if (entity.invokeCount > 0) {
                entity.invokeCount = entity.invokeCount - 1;
                LogUtil.debug("设备序列号 = " + serial + " 释放EzvizUserID：invokeCount = " + entity.invokeCount);
            } else {
                usersBySerial.remove(serial);
                HCNetSDKJNAInstance.getInstance().NET_DVR_DeleteOpenEzvizUser(entity.ezvizUserId);
                LogUtil.debug("设备序列号 = " + serial + " 释放EzvizUserID：调用网络SDK删除EzvizUser");
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which passes code 3 to
     * getErrorPair and logs the field name; the load calls also fill the fields that
     * createEzvizUser copies out, so this must run first.
     */
    private boolean checkLoginParams(String serial) {
        if (TextUtils.isEmpty(serial)) {
            reportCreateError("device serial");
            return false;
        }
        if (!loadAccessToken()) {
            reportCreateError("token");
            return false;
        }
        if (!loadAppId()) {
            reportCreateError("appID");
            return false;
        }
        if (!loadClientType()) {
            reportCreateError("clientType");
            return false;
        }
        if (!loadFeatureCode()) {
            reportCreateError("featureCode");
            return false;
        }
        if (!loadNetType()) {
            reportCreateError("netType");
            return false;
        }
        if (!loadOsVersion()) {
            reportCreateError("osVersion");
            return false;
        }
        if (!loadSdkVersion()) {
            reportCreateError("sdkVersion");
            return false;
        }
        if (!loadHttpUrl()) {
            reportCreateError("httpUrl");
            return false;
        }
        if (!loadServerAddress()) {
            reportCreateError("address");
            return false;
        }
        if (!loadPort()) {
            reportCreateError("port");
            return false;
        }
        return true;
    }

    private void reportCreateError(String param) {
        EzvizServiceError.getInstance().getErrorPair(3);
        LogUtil.error(TAG, "create ezviz user failed : " + param + " invalid");
    }

    /**
     * Returns {userId, charEncodeType} boxed as Integer and Byte, or {-1, (byte)-1} on any
     * failure, and getEzvizUserId casts both back; the lock is reentrant because its only caller
     * already holds it.
     */
    private synchronized Object[] createEzvizUser(@NonNull String serial) {
        if (!checkLoginParams(serial)) {
            return new Object[]{-1, (byte)-1};
        }

        HCNetSDKByJNA.NET_DVR_OPEN_EZVIZ_USER_LOGIN_INFO loginInfo = new HCNetSDKByJNA.NET_DVR_OPEN_EZVIZ_USER_LOGIN_INFO();
        HCNetSDKByJNA.NET_DVR_DEVICEINFO_V40 deviceInfoV40 = new HCNetSDKByJNA.NET_DVR_DEVICEINFO_V40();

        try {
            /* 序列号 */
            LogUtil.info(TAG, "device serial is " + serial);
            // Each value's UTF-8 bytes are copied to the start of a fixed native byte array, and a
            // value longer than its array makes System.arraycopy throw.
            byte[] temp = serial.getBytes("UTF-8");
            System.arraycopy(temp, 0, loginInfo.sDeviceID, 0, temp.length);

            /* Token */
            LogUtil.info(TAG, "token is set");
            temp = accessToken.getBytes("UTF-8");
            System.arraycopy(temp, 0, loginInfo.sAccessToken, 0, temp.length);

            LogUtil.info(TAG, "appId is " + appId);
            temp = appId.getBytes("UTF-8");
            System.arraycopy(temp, 0, loginInfo.sAppID, 0, temp.length);

            LogUtil.info(TAG, "clientType is " + clientType);
            temp = clientType.getBytes("UTF-8");
            System.arraycopy(temp, 0, loginInfo.sClientType, 0, temp.length);

            LogUtil.info(TAG, "featureCode is " + featureCode);
            temp = featureCode.getBytes("UTF-8");
            System.arraycopy(temp, 0, loginInfo.sFeatureCode, 0, temp.length);

            LogUtil.info(TAG, "netType is " + netType);
            temp = netType.getBytes("UTF-8");
            System.arraycopy(temp, 0, loginInfo.sNetType, 0, temp.length);

            LogUtil.info(TAG, "osVersion is " + osVersion);
            temp = osVersion.getBytes("UTF-8");
            System.arraycopy(temp, 0, loginInfo.sOsVersion, 0, temp.length);

            LogUtil.info(TAG, "sdkVersion is " + sdkVersion);
            temp = sdkVersion.getBytes("UTF-8");
            System.arraycopy(temp, 0, loginInfo.sSdkVersion, 0, temp.length);

            LogUtil.info(TAG, "httpUrl is " + httpUrl);
            temp = httpUrl.getBytes("UTF-8");
            System.arraycopy(temp, 0, loginInfo.sUrl, 0, temp.length);

            LogUtil.info(TAG, "address is " + serverAddress);
            temp = serverAddress.getBytes("UTF-8");
            System.arraycopy(temp, 0, loginInfo.sEzvizServerAddress, 0, temp.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            EzvizServiceError.getInstance().getErrorPair(6);
            LogUtil.error(TAG, "create ezviz user failed : unsupport encoding");
            return new Object[]{-1, (byte)-1};
        }

        LogUtil.info(TAG, "port is " + port);
        // The cast keeps only the low 16 bits, e.g. port 40000 is held as -25536 in the Java
        // field.
        loginInfo.wPort = (short)port;
        // Copies the Java fields into the struct's native memory; without this the SDK would not
        // see the values set above.
        loginInfo.write();

        LogUtil.info(TAG, "create ezivz user start (" + serial + ")");

        int userID = HCNetSDKJNAInstance.getInstance().NET_DVR_CreateOpenEzvizUser(loginInfo.getPointer(), deviceInfoV40.getPointer());
        if (userID < 0) {
            // The SDK's last error code is passed to HCNetSdkError.getErrorPair before the failure
            // result is returned.
            int netError = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(netError);
            LogUtil.error(TAG, "create ezviz user failed (" + serial + ") : " + netError);
            return new Object[]{-1, (byte)-1};
        } else {
            LogUtil.info(TAG, "create ezviz user success(" + serial + ")");
            // Copies what the SDK wrote to native memory back into the Java fields so that
            // byCharEncodeType holds the device's value.
            deviceInfoV40.read();
            byte charEncode = deviceInfoV40.byCharEncodeType;
            return new Object[]{userID, charEncode};
        }
    }

    private boolean loadAccessToken() {
        // Re-read on every creation so that a refreshed token is used; a null token object counts
        // as missing.
        EZAccessToken token = EZSDK.getInstance().getEZAccessToken2();
        accessToken = token == null ? "" : token.getAccessToken();
        return !TextUtils.isEmpty(accessToken);
    }

    /**
     * Fetched once and kept while non-empty; loadClientType, loadFeatureCode, loadOsVersion and
     * loadSdkVersion follow the same pattern, so only clear makes them fetch again.
     */
    private boolean loadAppId() {
        if (!TextUtils.isEmpty(appId)) {
            return true;
        }
        try {
            appId = EZSDK.getInstance().getHttpPublicParam("appID");
            return !TextUtils.isEmpty(appId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean loadClientType() {
        if (!TextUtils.isEmpty(clientType)) {
            return true;
        }
        try {
            clientType = EZSDK.getInstance().getHttpPublicParam("clientType");
            return !TextUtils.isEmpty(clientType);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean loadFeatureCode() {
        if (!TextUtils.isEmpty(featureCode)) {
            return true;
        }
        try {
            featureCode = EZSDK.getInstance().getHttpPublicParam("featureCode");
            return !TextUtils.isEmpty(featureCode);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean loadOsVersion() {
        if (!TextUtils.isEmpty(osVersion)) {
            return true;
        }
        try {
            osVersion = EZSDK.getInstance().getHttpPublicParam("osVersion");
            return !TextUtils.isEmpty(osVersion);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean loadSdkVersion() {
        if (!TextUtils.isEmpty(sdkVersion)) {
            return true;
        }
        try {
            sdkVersion = EZSDK.getInstance().getHttpPublicParam("sdkVersion");
            return !TextUtils.isEmpty(sdkVersion);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean loadNetType() {
        // Unlike the cached parameters, netType is cleared and refetched each time, so a thrown
        // exception leaves it empty rather than stale.
        netType = "";
        try {
            netType = EZSDK.getInstance().getHttpPublicParam("netType");
            return !TextUtils.isEmpty(netType);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean loadHttpUrl() {
        // httpUrl, serverAddress and port are read from AccountAgent's transfer params on every
        // creation and are never served from the fields.
        httpUrl = AccountAgent.getTransferParams().getHttpUrl();
        return !TextUtils.isEmpty(httpUrl);
    }

    private boolean loadServerAddress() {
        serverAddress = AccountAgent.getTransferParams().getServerAddress();
        return !TextUtils.isEmpty(serverAddress);
    }

    private boolean loadPort() {
        port = AccountAgent.getTransferParams().getPort();
        // A zero or negative port fails the check.
        return !(port <= 0);
    }
}
