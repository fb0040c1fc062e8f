/*
 * Logs devices in and caches the resulting SDK user ids in one static map shared by every caller
 * and guarded by a single lock. loginDevice either reuses a cached id or obtains a new one, then
 * writes the id onto the device, and for cloud devices also the charset name. Cloud (EZVIZ)
 * devices get their id from GetTransferUserIdTask and their encode type from
 * GetDeviceEncodeTypeTask, while IP devices log in with NET_DVR_Login_V30. clearUserIds and
 * invalidateUserId make later calls log in again.
 */
package hik.pm.service.corerequest.base;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;

import hik.pm.service.cd.base.DirectConnectDevice;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.task.query.GetDeviceEncodeTypeTask;
import hik.pm.service.ezviz.device.task.query.GetTransferUserIdTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * [异步请求各辅助类]/base
 */

public class SCUserIdManager {

    private SCUserIdManager() {
    }

    public static SCUserIdManager getInstance() {
        if (instance == null) {
            synchronized (SCUserIdManager.class) {
                if (instance == null) {
                    instance = new SCUserIdManager();
                }
            }
        }
        return instance;
    }

    private int getUserId(String serialNo, EntityDevice.RType type) {
        synchronized (lock) {
            // The key appends the type to the serial or IP, so serial S1 is stored as "S1EZVIZ"
            // for a cloud device and "S1IP" for an IP device, which keeps the two kinds apart.
            String key = serialNo + (type == EntityDevice.RType.EZVIZ ? "EZVIZ" : "IP");
            if (userIdMap.containsKey(key)) {
                // A stored -1 left by invalidateUserId is returned as is, and callers treat it as
                // a miss because they reuse only ids of 0 or more.
                return userIdMap.get(key);
            }
            return -1;
        }
    }

    private void putUserId(String serialNo, EntityDevice.RType type, int userId) {
        synchronized (lock) {
            String key = serialNo + (type == EntityDevice.RType.EZVIZ ? "EZVIZ" : "IP");
            userIdMap.put(key, userId);
        }
    }

    public boolean loginDevice(EntityDevice _device) {

        EntityDevice.RType type = _device.getRType();
        // An RType other than EZVIZ or IP skips both branches and returns true without touching
        // the device's id or charset.
        if (type == EntityDevice.RType.EZVIZ) {

            DeviceModel deviceInfo = _device.getEzvizDevice();
            if (deviceInfo == null) {
                return false;
            }
            String serialNo = deviceInfo.getSerialNo();
            int cacheUserId = getUserId(serialNo, type);
            // On a cache hit the encode type is still fetched, because the charset is not cached
            // with the id.
            if (cacheUserId >= 0) {
                _device.setUserId(cacheUserId);
                int encodeType = new GetDeviceEncodeTypeTask().getEncodeType(serialNo);
                // Access-control devices are forced to type 6, which getEncodeCharset maps to
                // UTF-8; other types pass through a byte cast, so values outside -128..127 wrap
                // before the lookup.
                encodeType = (byte) (deviceInfo.getCategory() == DeviceCategory.ACCESS_CONTROL ? 6 : encodeType);
                _device.setEncodeType(getEncodeCharset(encodeType));
                return true;
            }

            int userId = new GetTransferUserIdTask().getTransferUserId(serialNo);
            if (userId < 0) {
                return false;
            }
            // Only ids of 0 or more reach the cache; a negative result returns false and is not
            // stored.
            putUserId(serialNo, type, userId);
            _device.setUserId(userId);
            int encodeType = new GetDeviceEncodeTypeTask().getEncodeType(serialNo);
            encodeType = (byte) (deviceInfo.getCategory() == DeviceCategory.ACCESS_CONTROL ? 6 : encodeType);
            _device.setEncodeType(getEncodeCharset(encodeType));
        } else if (type == EntityDevice.RType.IP) {
            DirectConnectDevice deviceInfo = _device.getDirectConnectDevice();
            if (deviceInfo == null) {
                return false;
            }

            // IP devices are keyed by IP address alone, and this path sets no charset, so the
            // device keeps whatever encode type it already had.
            int cacheUserId = getUserId(deviceInfo.getIp(), type);
            if (cacheUserId >= 0) {
                _device.setUserId(cacheUserId);

                return true;
            }
            NET_DVR_DEVICEINFO_V30 deviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
            // NET_DVR_Login_V30 fills deviceInfoV30, which is not read afterwards; only the
            // returned id is used.
            int userId = HCNetSDK.getInstance().NET_DVR_Login_V30(deviceInfo.getIp(), deviceInfo.getPort(),
                    deviceInfo.getUsername(), deviceInfo.getPassword(), deviceInfoV30);
            if (userId < 0) {
                return false;
            }
            putUserId(deviceInfo.getIp(), type, userId);
            _device.setUserId(userId);
        }

        return true;
    }

    /**
     * Empties the shared cache for every device, so the next request for each one logs in again.
     */
    public void clearUserIds() {
        synchronized (lock) {
            userIdMap.clear();
        }
    }

    /**
     * Marks only the IP-keyed entry for the given string with -1 instead of removing it; getUserId
     * then returns -1, and loginDevice logs in again. A cloud entry for the same serial stays in
     * use.
     */
    public void invalidateUserId(String deviceSerialNo) {
        synchronized (lock) {
            String key = deviceSerialNo + "IP";
            Iterator<Map.Entry<String, Integer>> iterator = userIdMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> entry = iterator.next();
                if (key.equals(entry.getKey())) {
                    entry.setValue(-1);
                    break;
                }
            }
        }
    }

    /**
     * Type 0 picks a charset from the default locale, for example zh_TW gives BIG5, and language
     * iw or country IL gives ISO-8859-8. Types 2 to 6 map directly, and 1 or any other value keeps
     * GB2312.
     */
    private String getEncodeCharset(int encodeType) {
        String encodeCharset = "GB2312";
        switch (encodeType) {
            case 0:
                Locale locale = Locale.getDefault();
                String country = locale.toString();
                if ("zh_TW".equals(country)) {
                    encodeCharset = "BIG5";
                } else if ("ja_JP".equals(country)) {
                    encodeCharset = "Shift_JIS";
                } else if ("ko_KR".equals(country)) {
                    encodeCharset = "EUC-KR";
                } else if ("iw".equals(locale.getLanguage()) || "IL".equals(locale.getCountry())) {
                    encodeCharset = "ISO-8859-8";
                } else {
                    encodeCharset = "GB2312";
                }
                break;
            case 2:
                encodeCharset = "GBK";
                break;
            case 3:
                encodeCharset = "BIG5";
                break;
            case 4:
                encodeCharset = "Shift_JIS";
                break;
            case 5:
                encodeCharset = "EUC-KR";
                break;
            case 6:
                encodeCharset = "UTF-8";
                break;
            default:
                break;
        }
        return encodeCharset;
    }

    private static volatile SCUserIdManager instance;

    /**
     * Static, so ids are shared by all users of the singleton, and every read and write holds
     * lock.
     */
    private static final Map<String, Integer> userIdMap = new HashMap<>();
    private static final Object lock = new Object();
}
