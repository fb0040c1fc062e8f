/*
 * Holds the display state of one zone, filled in by AlarmAreaModelConverter through its setters
 * and carried between screens through Java serialization. Scalar fields are plain values. The
 * linked camera list changes only through addChannel and clearChannels, which hold the same lock,
 * so concurrent adds and clears do not interleave on the ArrayList.
 */
package hik.pm.business.isapialarmhost.presenter.area;

import hik.pm.business.isapialarmhost.presenter.alarmhost.ChannelViewModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 防区视图实体
 */
public class AlarmAreaViewModel implements Serializable {
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setZoneType(String zoneType) {
        this.zoneType = zoneType;
    }

    public void setDetectorType(String detectorType) {
        this.detectorType = detectorType;
    }

    public int getSubSystemNo() {
        return subSystemNo;
    }

    public void setSubSystemNo(int subSystemNo) {
        this.subSystemNo = subSystemNo;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public boolean isStayAwayEnabled() {
        return stayAwayEnabled;
    }

    public void setStayAwayEnabled(boolean stayAwayEnabled) {
        this.stayAwayEnabled = stayAwayEnabled;
    }

    public void setChimeEnabled(boolean chimeEnabled) {
        this.chimeEnabled = chimeEnabled;
    }

    public void setSilentEnabled(boolean silentEnabled) {
        this.silentEnabled = silentEnabled;
    }

    public void setTimeoutLimit(boolean timeoutLimit) {
        this.timeoutLimit = timeoutLimit;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Stores the index the converter gets from ZoneTimeoutType.getTypeIndex, not the entity's raw
     * timeout type.
     */
    public void setTimeoutType(int timeoutType) {
        this.timeoutType = timeoutType;
    }

    public void setRelateDetector(boolean relateDetector) {
        this.relateDetector = relateDetector;
    }

    public void setDetectorSeq(String detectorSeq) {
        this.detectorSeq = detectorSeq;
    }

    /**
     * Appends under lock without checking for duplicates, so adding the same channel twice lists
     * it twice.
     */
    public void addChannel(ChannelViewModel channel) {
        synchronized (lock) { channels.add(channel); }
    }

    /**
     * Clears under the same lock as addChannel, so a clear and an add from different threads run
     * one after the other.
     */
    public void clearChannels() {
        synchronized (lock) { channels.clear(); }
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBypassed(boolean bypassed) {
        this.bypassed = bypassed;
    }

    public void setArmed(boolean armed) {
        this.armed = armed;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public void setTamperEvident(boolean tamperEvident) {
        this.tamperEvident = tamperEvident;
    }

    public void setShielded(boolean shielded) {
        this.shielded = shielded;
    }

    private int id;                 // 防区ID
    private String zoneName;        // 防区名称
    private String zoneType;        // 防区类型
    private String detectorType;    // 探测器类型
    private int subSystemNo;        // 子系统编号
    private int delayTime;          // 延时时间
    private boolean stayAwayEnabled;// 是否支持StayAway
    private boolean chimeEnabled;   // 是否开启提示音
    private boolean silentEnabled;  // 是否开启静音报警

    private boolean timeoutLimit;   // 是否限制超时
    private int timeout;            // 超时时间
    private int timeoutType;        // 超时类型

    private boolean relateDetector; // 是否与探测器联动
    private String detectorSeq;     // 关联的探测器

    /**
     * Holds only channels the converter could resolve in ChannelViewModelManager, in the order of
     * the entity's related channel list.
     */
    private ArrayList<ChannelViewModel> channels = new ArrayList<>();   // 关联的摄像机
    /**
     * Being an empty array it is serializable, unlike a plain Object, so writing this Serializable
     * class out does not fail on the monitor field.
     */
    private final Object lock = new Object[0];

    private String status;          // 防区状态
    /**
     * These state flags and battery values are copied from the zone entity each time the converter
     * runs and change afterwards only through their setters.
     */
    private boolean bypassed;
    private boolean armed;
    private boolean alarm;
    private String charge;
    private int voltage;
    private boolean tamperEvident;
    private boolean shielded;

}
