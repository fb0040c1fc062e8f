/*
 * Plain holder for one wireless signal reading: a type string, a power value and a serial. It has
 * no JSON annotations. Unset strings are null and the power is 0.
 */
package hik.pm.service.coredata.alarmhost.entity;

/**
 * 无线信号强度
 */

public class Signal {

    private String mType;
    private int mSignalPower;
    private String mSerial;

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public int getSignalPower() {
        return mSignalPower;
    }

    public void setSignalPower(int mSignalPower) {
        this.mSignalPower = mSignalPower;
    }

    public String getSerial() {
        return mSerial;
    }

    public void setSerial(String mSerial) {
        this.mSerial = mSerial;
    }
}
