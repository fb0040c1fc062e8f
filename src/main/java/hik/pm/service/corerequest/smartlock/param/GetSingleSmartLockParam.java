/*
 * Carries the serial and numeric id that identify one lock for a single-lock query; it has no XML
 * method of its own.
 */
package hik.pm.service.corerequest.smartlock.param;

public class GetSingleSmartLockParam {

    private String lockSerial;
    private int lockId;

    public String getLockSerial() {
        return lockSerial;
    }

    public void setLockSerial(String lockSerial) {
        this.lockSerial = lockSerial;
    }

    public int getLockId() {
        return lockId;
    }

    public void setLockId(int lockId) {
        this.lockId = lockId;
    }

}
