/*
 * Holds the state of one door: the serial of its device, which defaults to an empty string, plus
 * magnetic and door status as plain ints that default to 0.
 */
package hik.pm.service.data.accesscontrol.entity.device;

/**
 * <p> 门状态类 </p>
 */
public class Door {
    private String mDeviceSerial = "";
    private int mMagneticStatus;
    private int mDoorStatus;

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public void setDeviceSerial(String mDeviceSerial) {
        this.mDeviceSerial = mDeviceSerial;
    }

    public void setMagneticStatus(int mMagneticStatus) {
        this.mMagneticStatus = mMagneticStatus;
    }

    public void setDoorStatus(int mDoorStatus) {
        this.mDoorStatus = mDoorStatus;
    }

    public int getMagneticStatus() {
        return mMagneticStatus;
    }

    public int getDoorStatus() {
        return mDoorStatus;
    }
}
