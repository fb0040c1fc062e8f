/*
 * Mutable in-memory state of a companion device, extending EntityDevice: identity strings, online
 * status, current and latest version strings, an encryption flag, an optional NetBoxAbility with
 * its record id, and a refresh flag. Accessors only store and return fields; no method here
 * compares versions, fetches abilities or clears the refresh flag on its own.
 */
package hik.pm.service.coredata.smartlock.entity;

import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.coredata.smartlock.constant.SMARTLOCK_MODE;

/**
 * Desc:智能锁配套设备实体类
 */
public class NetBoxDevice extends EntityDevice {
    private final static String TAG = "NetBoxDevice";

    private String mDeviceSerial; //设备序列号
    private String mDeviceName; //设备名
    private boolean mIsOnline; //在线离线状态
    private String mVersion;
    private String mLatestVersion;
    private String mDeviceType;
    private int mOfflineTimes = 0;
    /**
     * getDeviceType and setDeviceType work on this SMARTLOCK_MODE field, not on the String
     * mDeviceType, which no accessor here reads or writes.
     */
    private SMARTLOCK_MODE device_type;
    private boolean mIsEncrypt;
    /**
     * Starts at -1 rather than 0, so -1 is what callers see until setDeviceAbilityDBId runs.
     */
    private long mDeviceAbilityDBId = -1;
    /**
     * Null until setNetBoxAbility is called; the getter returns the held object itself, so changes
     * made through it show on this device.
     */
    private NetBoxAbility mNetBoxAbility;
    private boolean mIsNeedRefresh;//标志是否需要更新配套设备的能力集

    public long getDeviceAbilityDBId() {
        return mDeviceAbilityDBId;
    }

    public void setDeviceAbilityDBId(long mDeviceAbilityDBId) {
        this.mDeviceAbilityDBId = mDeviceAbilityDBId;
    }

    public boolean isEncrypt() {
        return mIsEncrypt;
    }

    public void setEncrypt(boolean mIsEncrypt) {
        this.mIsEncrypt = mIsEncrypt;
    }

    public NetBoxAbility getNetBoxAbility() {
        return mNetBoxAbility;
    }

    public void setNetBoxAbility(NetBoxAbility mNetBoxAbility) {
        this.mNetBoxAbility = mNetBoxAbility;
    }

    public boolean isNeedRefresh() {
        return mIsNeedRefresh;
    }

    public void setNeedRefresh(boolean mIsNeedRefresh) {
        this.mIsNeedRefresh = mIsNeedRefresh;
    }

    public void setDeviceType(SMARTLOCK_MODE device_type) {
        this.device_type = device_type;
    }

    public SMARTLOCK_MODE getDeviceType() {
        return device_type;
    }

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.mDeviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public boolean isOnline() {
        return mIsOnline;
    }

    public void setOnline(boolean online) {
        this.mIsOnline = online;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    public String getLatestVersion() {
        return mLatestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.mLatestVersion = latestVersion;
    }
}
