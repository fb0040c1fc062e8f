package hik.pm.business.smartlock.ble.entity;

import hik.pm.business.smartlock.ble.constant.BleConstant;

/**
 * A Bluetooth device found by a scan: its advertised identity (parsed from the manufacturer data) and its address.
 */
public class BleDevice {
    private String address;
    private String macAddress;
    private String name;
    private String deviceName;
    private String displayName;
    private String serialNo;
    private String serialCipher;
    private String deviceId;
    private String authKey;
    private int rssi;
    private int txPower;
    private BleConstant.BleDeviceType deviceType;


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSerialCipher() {
        return serialCipher;
    }

    public void setSerialCipher(String serialCipher) {
        this.serialCipher = serialCipher;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public BleConstant.BleDeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(BleConstant.BleDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public int getTxPower() {
        return txPower;
    }

    public void setTxPower(int txPower) {
        this.txPower = txPower;
    }
}
