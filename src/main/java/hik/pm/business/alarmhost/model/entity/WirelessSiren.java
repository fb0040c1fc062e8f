package hik.pm.business.alarmhost.model.entity;

/**
 * Plain holder for one wireless siren, with no locking. serialNumber has a getter but no setter in
 * this class, so it stays null unless assigned inside the class. Other fields default to null, 0
 * or false until set.
 */
public class WirelessSiren {
    private String serialNumber;
    private String name;
    private String model;
    private String remark;
    private int signalLevel;
    private boolean tamperAlarm;
    private int alarmDuration;
    private int status;

    public String getSerialNumber() {
        return serialNumber;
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

    public int getAlarmDuration() {
        return alarmDuration;
    }

    public void setAlarmDuration(int alarmDuration) {
        this.alarmDuration = alarmDuration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
