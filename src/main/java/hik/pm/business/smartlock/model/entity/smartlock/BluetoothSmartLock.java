/*
 * Holds the state of one Bluetooth lock as plain private fields with accessors: its device ID,
 * name, serial, door status, battery, signal, connection flag, password and user count.
 */
package hik.pm.business.smartlock.model.entity.smartlock;

import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockStatus;

/**
 * Within this class, lockName, doorStatus and batteryLevel have only getters, and connected,
 * password and lockUserCount have only setters. Fields that are never assigned keep the Java
 * defaults (null, 0, false).
 */
public class BluetoothSmartLock {
    // 设备ID
    private String deviceId;
    // 锁名称
    private String lockName;
    // 锁SN
    private String lockSerialNo;
    // 门锁状态
    private BluetoothLockStatus.DoorStatus doorStatus;
    // 电池等级
    private int batteryLevel;
    // 信号强度
    private int signalStrength;
    // 是否已连接上
    private boolean connected;
    // 锁密码
    private String password;
    // 用户数量
    private int lockUserCount;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLockName() {
        return lockName;
    }

    public String getLockSerialNo() {
        return lockSerialNo;
    }

    public void setLockSerialNo(String lockSerialNo) {
        this.lockSerialNo = lockSerialNo;
    }

    public BluetoothLockStatus.DoorStatus getDoorStatus() {
        return doorStatus;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLockUserCount(int lockUserCount) {
        this.lockUserCount = lockUserCount;
    }
}
