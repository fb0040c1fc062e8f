/*
 * Plain data holder for one smart lock, filled through setters: serial number, name, address,
 * status text and an alarm flag.
 */
package hik.pm.business.smartlock.api;

public class SmartLockEntity {
    private String serialNo;
    private String name;
    private String address;
    /**
     * Status is kept as free text, and this class checks no fixed set of values.
     */
    private String status;
    private boolean alarm;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

}
