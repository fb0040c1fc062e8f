/*
 * Plain holder for a wireless siren's display fields, filled by WirelessSirenModelConverter.
 * setSerial and setSerialNumber both write serialNumber, so the later call wins. status can only
 * be set here, because no getter reads it back.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

public class WirelessSirenViewModel {

    private String serialNumber;
    private String name;
    private String model;
    private String remark;
    private int signalLevel;
    private boolean tamperAlarm;
    private int status;

    /**
     * Alarm duration as copied from the entity; this class fixes no unit or range for it.
     */
    public int getAlarmDuration() {
        return alarmDuration;
    }

    public void setAlarmDuration(int alarmDuration) {
        this.alarmDuration = alarmDuration;
    }

    private int alarmDuration;


    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public boolean isTamperAlarm() {
        return tamperAlarm;
    }

    public void setTamperAlarm(boolean tamperAlarm) {
        this.tamperAlarm = tamperAlarm;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSerial(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
