/*
 * Plain holder of one connect-and-authenticate outcome: a success flag, an int error code and
 * connect state, and the device id, lock serial and response text. Setters fill it and getters
 * read it back without checks, so a field never set keeps its Java default (false, 0 or null).
 */
package hik.pm.business.smartlock.ble.entity;

/**
 * The outcome of connecting to a lock and authenticating.
 */
public class ConnectAuthResult {
    /**
     * Defaults to false, so a result whose flag is never set reads as a failure.
     */
    private boolean success;
    private int errorCode;
    private int connectState;
    private String deviceId;
    private String lockSerialNo;
    private String response;


    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getConnectState() {
        return connectState;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLockSerialNo() {
        return lockSerialNo;
    }

    public void setLockSerialNo(String lockSerialNo) {
        this.lockSerialNo = lockSerialNo;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
