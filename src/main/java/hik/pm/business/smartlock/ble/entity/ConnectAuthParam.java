package hik.pm.business.smartlock.ble.entity;

import hik.pm.business.smartlock.ble.callback.ConnectCallback;

/**
 * What connecting to a lock and authenticating takes: the lock (address, serial, serial cipher), the credential and how long to wait.
 */
public class ConnectAuthParam {
    private String address;
    private String lockSerialNo;
    private String serialCipher;
    private String password;
    private int authType;
    private int connectMode;
    private int timeout;
    private ConnectCallback connectCallback;


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** The lock's MAC address is the address the connection opens. */
    public void setMacAddress(String macAddress) {
        this.address = macAddress;
    }

    public String getLockSerialNo() {
        return lockSerialNo;
    }

    public void setLockSerialNo(String lockSerialNo) {
        this.lockSerialNo = lockSerialNo;
    }

    public String getSerialCipher() {
        return serialCipher;
    }

    public void setSerialCipher(String serialCipher) {
        this.serialCipher = serialCipher;
    }

    /** The auth key of a paired app is the credential authentication sends as the password. */
    public void setAuthKey(String authKey) {
        this.password = authKey;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getConnectMode() {
        return connectMode;
    }

    public void setConnectMode(int connectMode) {
        this.connectMode = connectMode;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public ConnectCallback getConnectCallback() {
        return connectCallback;
    }

    public void setConnectCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }
}
