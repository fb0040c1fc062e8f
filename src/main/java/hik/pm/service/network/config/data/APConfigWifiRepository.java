/*
 * Drives an access-point device through the HCNetSDK: log in to get a handle, read the Wi-Fi
 * networks it can see, point it at one of them, turn off its own AP, and log out. The integer
 * handle from login is passed to every other call, and a negative value means no session. On each
 * SDK failure the method reads the last SDK error, logs it and looks up its error pair, then
 * reports failure by returning null for the list or false elsewhere. Session state lives in the
 * SDK and in the caller's APLoginInfo, not in this object.
 */
package hik.pm.service.network.config.data;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_AP_INFO;
import com.hikvision.netsdk.NET_DVR_AP_INFO_LIST;
import com.hikvision.netsdk.NET_DVR_COND_INT;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_WIFI_CFG;
import com.hikvision.netsdk.NET_DVR_WIRELESSSERVER_FULLVERSION_CFG;

import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.service.network.config.domain.model.APLoginInfo;
import hik.pm.service.network.config.domain.model.APWifi;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class APConfigWifiRepository implements IAPConfigWifiDataSource {

    private static volatile APConfigWifiRepository instance;

    /**
     * Double-checked lazy singleton; the volatile field makes the fully built instance visible to
     * threads that skip the lock.
     */
    public static APConfigWifiRepository getInstance() {
        if (instance == null) {
            synchronized (APConfigWifiRepository.class) {
                if (instance == null)
                    instance = new APConfigWifiRepository();
            }
        }
        return instance;
    }

    /**
     * A non-negative loginType counts as an existing session and returns true without contacting
     * the device, so a first login needs a negative value. On success the SDK handle is stored in
     * loginInfo; on failure -1 is stored, so the next call tries again.
     */
    public boolean login(APLoginInfo loginInfo) {
        if (loginInfo.getLoginType() >= 0) {
            return true;
        }

        String ip = loginInfo.getIp();
        int port = loginInfo.getPort();
        String name = loginInfo.getUserName();
        String passwd = loginInfo.getPassword();
        NET_DVR_DEVICEINFO_V30 deviceInfo = new NET_DVR_DEVICEINFO_V30();
        int loginType = HCNetSDK.getInstance().NET_DVR_Login_V30(ip, port, name, passwd, deviceInfo);
        if (loginType < 0) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            LogUtil.error("APConfigWifiRepository", "login device failed : " + errorCode);
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            loginInfo.setLoginType(-1);
            return false;
        }
        loginInfo.setLoginType(loginType);
        return true;
    }

    /**
     * Negative handles, such as the -1 left by a failed login, are ignored.
     */
    public void logout(int loginType) {
        if (loginType >= 0) {
            HCNetSDK.getInstance().NET_DVR_Logout_V30(loginType);
        }
    }

    /**
     * 获取AP设备周围局域网中的WiFi列表
     *
     * @param loginType 登录句柄
     * @return 当前AP设备局域网所在的WiFi列表
     */
    public List<APWifi> getApWifiList(int loginType) {
        NET_DVR_AP_INFO_LIST apInfoList = new NET_DVR_AP_INFO_LIST();
        boolean isSuccess = HCNetSDK.getInstance().NET_DVR_GetDVRConfig(loginType, 305, 0, apInfoList);
        if (!isSuccess) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            LogUtil.error("APConfigWifiRepository", "get ap config wifi list failed : " + errorCode);
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            // Null, not an empty list, means the SDK read failed.
            return null;
        }

        List<APWifi> wifiList = new ArrayList<>();
        // Null slots in the fixed array are skipped, so the list can be shorter than the array or
        // empty.
        for (NET_DVR_AP_INFO apInfo : apInfoList.struApInfo) {
            if (apInfo != null) {
                APWifi wifi = new APWifi();
                wifi.setSsid(ByteUtil.bytesToStringWithCharset(apInfo.sSsid, "UTF-8"));
                wifi.setEncryptType(apInfo.dwMode);
                // dwSecurity is kept in the channel property, and setApWifiConfig writes
                // getChannel back into dwSecurity, so a listed entry round-trips.
                wifi.setChannel(apInfo.dwSecurity);
                wifi.setSignalStrength(apInfo.dwSignalStrength);
                wifiList.add(wifi);
            }
        }

        return wifiList;
    }

    /**
     * 设置数字AP设备,使其连接到指定的WiFi
     *
     * @param loginType 登录句柄
     * @param apWifi    AP连接WiFi的信息
     */
    public boolean setApWifiConfig(int loginType, APWifi apWifi, String password) {
        // The current config is read first so that only the fields set below change in the struct
        // sent back; if this read fails nothing is written.
        NET_DVR_WIFI_CFG netDvrWifiCfg = new NET_DVR_WIFI_CFG();
        boolean getSuccess = HCNetSDK.getInstance().NET_DVR_GetDVRConfig(loginType, 307, 0, netDvrWifiCfg);
        if (!getSuccess) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            LogUtil.error("APConfigWifiRepository", "get config wifi info failed : " + errorCode);
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            return false;
        }

        byte[] fakeIp = ByteUtil.stringToBytesWithCharset("0.0.0.0", "UTF-8");
        byte[] notImportance = ByteUtil.stringToBytesWithCharset("0.0.0.0", "UTF-8");
        byte[] fakeGateway = ByteUtil.stringToBytesWithCharset("0.0.0.0", "UTF-8");

        System.arraycopy(fakeIp, 0, netDvrWifiCfg.struEtherNet.sIpAddress, 0, fakeIp.length);
        System.arraycopy(notImportance, 0, netDvrWifiCfg.struEtherNet.sIpMask, 0, notImportance.length);
        System.arraycopy(fakeGateway, 0, netDvrWifiCfg.struEtherNet.sGatewayIpAddr, 0, fakeGateway.length);
        netDvrWifiCfg.struEtherNet.dwEnableDhcp = 1;
        netDvrWifiCfg.struEtherNet.dwAutoDns = 1;

        byte[] ssid = ByteUtil.stringToBytesWithCharset(apWifi.getSsid(), "UTF-8");
        // System.arraycopy throws if the UTF-8 SSID is longer than sEssid; only the first
        // ssid.length bytes are overwritten.
        System.arraycopy(ssid, 0, netDvrWifiCfg.sEssid, 0, ssid.length);
        netDvrWifiCfg.dwMode = apWifi.getEncryptType();
        netDvrWifiCfg.dwSecurity = apWifi.getChannel();
        // dwSecurity decides where the password goes: 0 sends no key, 1 copies it into the WEP key
        // field, and any other value copies it into the WPA-PSK key with byKeyType 1. The password
        // is not read when dwSecurity is 0.
        if (netDvrWifiCfg.dwSecurity != 0) {
            byte[] key = ByteUtil.stringToBytesWithCharset(password, "UTF-8");
            if (netDvrWifiCfg.dwSecurity == 1) {
                System.arraycopy(key, 0, netDvrWifiCfg.wep.sKeyInfo, 0, key.length);
            } else {
                netDvrWifiCfg.wpa_psk.byKeyType = 1;
                System.arraycopy(key, 0, netDvrWifiCfg.wpa_psk.sNewKeyInfo, 0, key.length);
            }
        }

        boolean setSuccess = HCNetSDK.getInstance().NET_DVR_SetDVRConfig(loginType, 306, 0, netDvrWifiCfg);
        if (!setSuccess) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            LogUtil.error("APConfigWifiRepository", "set config wifi info failed : " + errorCode);
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            return false;
        }

        return true;
    }

    /**
     * Sends a config with byWifiAPEnabled 0 under condition value 1 and returns the SDK's result
     * as is; a failure is logged with its error code.
     */
    public boolean disableApWifi(int loginType) {
        // Ap信息的配置
        NET_DVR_COND_INT netDvrCondInt = new NET_DVR_COND_INT();
        netDvrCondInt.iValue = 1;
        NET_DVR_WIRELESSSERVER_FULLVERSION_CFG netDvrwirelessserverFullversionCfg = new NET_DVR_WIRELESSSERVER_FULLVERSION_CFG();
        netDvrwirelessserverFullversionCfg.byWifiAPEnabled = 0;

        boolean isSuccess = HCNetSDK.getInstance().NET_DVR_SetSTDConfig(loginType, 3761,
                netDvrCondInt, netDvrwirelessserverFullversionCfg, null);
        if (!isSuccess) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            LogUtil.error("APConfigWifiRepository", "disable ap wifi failed : " + errorCode);
            HCNetSdkError.getInstance().getErrorPair(errorCode);
        }
        return isSuccess;
    }
}
