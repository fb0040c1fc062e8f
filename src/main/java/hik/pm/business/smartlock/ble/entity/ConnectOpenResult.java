package hik.pm.business.smartlock.ble.entity;

/**
 * The outcome of connecting to a lock and opening it.
 */
public class ConnectOpenResult {
    private boolean success;
    private int errorCode;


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
}
