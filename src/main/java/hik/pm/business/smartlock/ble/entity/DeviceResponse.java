package hik.pm.business.smartlock.ble.entity;

/**
 * A command reply of the lock: its status (0 is success) and payload.
 */
public class DeviceResponse {
    private int status;
    private int code;
    private byte[] data;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
