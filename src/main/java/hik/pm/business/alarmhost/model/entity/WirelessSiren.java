/*
 * Holds one wireless siren's settings and state: serial number, name, model, remark, id, volume,
 * enabled flag, heartbeat-cycle string, signal level, tamper alarm, alarm duration and status.
 * Several values have two accessor names that share one field, so a write through either name is
 * seen by both.
 */
package hik.pm.business.alarmhost.model.entity;

public class WirelessSiren {
    private String serialNumber;
    private String name;
    private String model;
    private String remark;
    private int signalLevel;
    private boolean tamperAlarm;
    private int alarmDuration;
    private int status;

    /**
     * This class has no setSerialNumber. setSerialNo is the only writer of this field, and
     * getSerialNo reads the same field.
     */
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

    private int id;
    private int volume;
    private boolean enabled;
    private String heartBeatCycle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSerialNo() {
        return serialNumber;
    }

    public void setSerialNo(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * getSirenName and setSirenName are aliases for name.
     */
    public String getSirenName() {
        return name;
    }

    public void setSirenName(String name) {
        this.name = name;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The heartbeat cycle is kept as the string given; it is not parsed into a number here.
     */
    public String getHeartBeatCycle() {
        return heartBeatCycle;
    }

    public void setHeartBeatCycle(String heartBeatCycle) {
        this.heartBeatCycle = heartBeatCycle;
    }

    /**
     * Alias of setSignalLevel; both write signalLevel.
     */
    public void setSignal(int signalLevel) {
        this.signalLevel = signalLevel;
    }
}
