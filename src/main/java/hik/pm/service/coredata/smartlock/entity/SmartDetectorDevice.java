/*
 * Serializable data holder for one detector: its ID, serial number, name, defence state string,
 * online, fault and alarm flags, and voltage and strength integers, all plain get/set with no
 * validation. Every field is a primitive or a String, which keeps the object serializable; a new
 * field must keep that true.
 */
package hik.pm.service.coredata.smartlock.entity;

import java.io.Serializable;

/**
 * 智能门锁配置的智能设备对象
 *
 */
public class SmartDetectorDevice implements Serializable {
    /** 探测器ID */
    private int mDetectorID;

    /** 探测器序列号 */
    private String mDetectorSerialNo;

    /** 探测器名称 */
    private String mDetectorName;

    /** 设备布撤防状态 */
    private String mDefenceCtrl;

    /** 设备是否在线 */
    private boolean mOnline;

    /** 智能设备电量 */
    private int mVoltage;

    /** 智能设备信号强度 */
    private int mStrength;

    /** 智能设备是否故障 */
    private boolean mFault;

    /** 智能设备是否报警 */
    private boolean mAlarming;

    /**
     * Voltage and strength are raw ints stored as given; no unit or range is applied here.
     */
    public int getVoltage() {
        return mVoltage;
    }

    public void setVoltage(int voltage) {
        mVoltage = voltage;
    }

    public int getStrength() {
        return mStrength;
    }

    public void setStrength(int strength) {
        mStrength = strength;
    }

    public boolean isFault() {
        return mFault;
    }

    public void setFault(boolean fault) {
        mFault = fault;
    }

    public boolean isAlarming() {
        return mAlarming;
    }

    public void setAlarming(boolean alarming) {
        mAlarming = alarming;
    }

    public int getDetectorID() {
        return mDetectorID;
    }

    public void setDetectorID(int detectorID) {
        mDetectorID = detectorID;
    }

    public String getDetectorSerialNo() {
        return mDetectorSerialNo;
    }

    public void setDetectorSerialNo(String detectorSerialNo) {
        mDetectorSerialNo = detectorSerialNo;
    }

    public String getDetectorName() {
        return mDetectorName;
    }

    public void setDetectorName(String detectorName) {
        mDetectorName = detectorName;
    }

    public String getDefenceCtrl() {
        return mDefenceCtrl;
    }

    public void setDefenceCtrl(String defenceCtrl) {
        mDefenceCtrl = defenceCtrl;
    }

    public boolean isOnline() {
        return mOnline;
    }

    public void setOnline(boolean online) {
        mOnline = online;
    }

    /**
     * Prints the class name as SmartDetector, followed by only the ID, serial number, name,
     * defence state and online flag. Voltage, strength, fault and alarm state do not appear, so
     * read those through their getters when debugging. Null strings print as the text null.
     */
    @Override
    public String toString() {
        return "SmartDetector{" + "mDetectorID=" + mDetectorID + ", mDetectorSerialNo='"
            + mDetectorSerialNo + '\'' + ", mDetectorName='" + mDetectorName + '\''
            + ", mDefenceCtrl='" + mDefenceCtrl + '\'' + ", mOnline=" + mOnline + '}';
    }
}
