/*
 * Holds one alarm subsystem's state: identity and number, alarm and status values, entry, exit and
 * siren delays, its alarm zones and its time schedules. The zone list and the schedule list each
 * have their own lock object, so zone work and schedule work never block each other. Every method
 * that reads or changes a list holds that list's lock. Lists leave the object only as shallow
 * copies, so a caller can iterate without the lock, but the Zone and TimeSchedule objects inside
 * are shared with this subsystem.
 */
package hik.pm.service.coredata.alarmhost.entity;

import hik.pm.service.coredata.detector.Zone;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 子系统实体类
 */

public class SubSystem {

    /**
     * 子系统名字
     */
    private String             mName                      = "";
    /**
     * 子系统标识ID
     */
    private long               mDeviceID                  = 0;
    /**
     * 子系统编号
     */
    private int                mSubSystemNo               = -1;
    /**
     * 是否报警
     */
    private boolean            alarm;
    /**
     * 是否被选中
     */
    private boolean            isSelected                 = false;
    /**
     * 进入延时
     */
    private int                mEnterDelay                = 0;
    /**
     * 退出延时
     */
    private int                mExitDelay                 = 0;
    /**
     * 蜂鸣器延时
     */
    private int                mSirenDelay                = 0;
    /**
     * 报警防区列表
     */
    private ArrayList<Zone>    mAlarmAreaList             = new ArrayList<>();
    /**
     * Guards mAlarmAreaList. It is final so every thread synchronizes on the same object.
     */
    private final Object       mAlarmAreaListLock         = new Object();
    /**
     * 分组布防类型
     */
    private int                subSystemGuardType;
    /**
     * Schedules are keyed by their index; updateTimeScheduleEnable and deleteTimeSchedule match on
     * TimeSchedule.getIndex.
     */
    private ArrayList<TimeSchedule> mTimeScheduleArrayList     = new ArrayList<>();
    private final Object       mTimeScheduleLock          = new Object();
    /**
     * 组合设备序列号
     */
    private String             mJointDeviceSerialNo       = "";
    /**
     * 子系统组状态
     */
    private int                mStatus                    = -1;
    /**
     * 是否开启单防区布防撤防提示音
     */
    private boolean            mSingleZoneSetupAlarmEnable;
    /**
     * 子系统是否启用
     */
    private boolean            enabled;

    /**
     * Per-subsystem timing settings, null until setSystemTime is called.
     */
    private SystemTime systemTime;

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public long getDeviceID() {

        return mDeviceID;
    }

    public void setDeviceID(long deviceID) {

        mDeviceID = deviceID;
    }

    public int getEnterDelay() {

        return mEnterDelay;
    }

    public void setEnterDelay(int enterDelay) {

        mEnterDelay = enterDelay;
    }

    public int getExitDelay() {

        return mExitDelay;
    }

    public void setExitDelay(int exitDelay) {

        mExitDelay = exitDelay;
    }

    public int getSirenDelay() {

        return mSirenDelay;
    }

    public void setSirenDelay(int sirenDelay) {

        mSirenDelay = sirenDelay;
    }

    public String getJointDeviceSerialNo() {

        return mJointDeviceSerialNo;
    }

    public void setJointDeviceSerialNo(String jointDeviceSerialNo) {

        mJointDeviceSerialNo = jointDeviceSerialNo;
    }

    /**
     * Copies the list under the lock. ArrayList.clone copies only the references, so adding or
     * removing entries in the result leaves this subsystem's list unchanged, but editing a Zone in
     * it edits the shared one.
     */
    public ArrayList<Zone> getAlarmAreaListWithClone() {

        synchronized (mAlarmAreaListLock) {
            if (mAlarmAreaList == null) {
                return null;
            }
            @SuppressWarnings("unchecked")
            ArrayList<Zone> dupList = (ArrayList<Zone>) mAlarmAreaList.clone();
            return dupList;
        }
    }



    public boolean isSelected() {

        return isSelected;
    }

    public void setSelected(boolean isSelected) {

        this.isSelected = isSelected;
    }

    public int getSubSystemGuardType() {
        return subSystemGuardType;
    }

    public void setSubSystemGuardType(int subSystemGuardType) {
        this.subSystemGuardType = subSystemGuardType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getSubSystemNo() {

        return mSubSystemNo;
    }

    public void setSubSystemNo(int subSystemNo) {

        mSubSystemNo = subSystemNo;
    }

    /**
     * mStatus and mSubSystemNo both start at -1 rather than 0 until their setters run.
     */
    public int getStatus() {

        return this.mStatus;
    }

    public void setStatus(int status) {

        this.mStatus = status;
    }

    /**
     * Linear search under the lock that returns the first zone whose id matches, or null when none
     * does. The returned Zone is the stored object, not a copy.
     */
    public Zone getZone(int zoneId) {
        synchronized (mAlarmAreaListLock) {
            for (Zone area : mAlarmAreaList) {
                if (area.getId() == zoneId) {
                    return area;
                }
            }
        }
        return null;

    }

    /**
     * Adds without checking ids. A second zone with the same id sits beside the first, and getZone
     * keeps returning the earlier one.
     */
    public void addAlarmArea(Zone alarmArea) {
        synchronized (mAlarmAreaListLock) {
            mAlarmAreaList.add(alarmArea);
        }
    }

    /**
     * Matches by id, not by reference, and removes every zone with that id through the iterator,
     * which avoids ConcurrentModificationException during removal. alarmArea must not be null.
     */
    public void deleteAlarmArea(Zone alarmArea) {
        synchronized (mAlarmAreaListLock) {
            if (mAlarmAreaList == null) {
                return;
            }
            Iterator<Zone> it = mAlarmAreaList.iterator();
            while (it.hasNext()) {
                Zone temp = it.next();
                if (temp.getId() == alarmArea.getId()) {
                    it.remove();
                }
            }
        }
    }

    public void deleteAlarmAreaList() {
        synchronized (mAlarmAreaListLock) {
            if (mAlarmAreaList == null) {
                return;
            }
            mAlarmAreaList.clear();
        }
    }

    public void addTimeSchedule(TimeSchedule timeSchedule) {
        synchronized (mTimeScheduleLock) {
            mTimeScheduleArrayList.add(timeSchedule);
        }
    }

    /**
     * Appends the given schedules in order without merging duplicates by index. A null list throws
     * NullPointerException from addAll.
     */
    public void addTimeScheduleList(List<TimeSchedule> dataList) {
        synchronized (mTimeScheduleLock) {
            mTimeScheduleArrayList.addAll(dataList);
        }
    }

    public void deleteTimeScheduleList() {
        synchronized (mTimeScheduleLock) {
            mTimeScheduleArrayList.clear();
        }
    }

    /**
     * Sets the flag on every schedule whose index matches; an unknown index changes nothing. The
     * schedules are shared with any copies already handed out, so holders of those copies see the
     * change.
     */
    public void updateTimeScheduleEnable(boolean isEnable, int index) {
        synchronized (mTimeScheduleLock) {
            for (TimeSchedule time : mTimeScheduleArrayList) {
                if (time.getIndex() == index) {
                    time.setEnable(isEnable);
                }
            }
        }
    }

    /**
     * Unlike deleteAlarmArea, this stops after the first schedule with a matching index, so a
     * duplicate index leaves the later entries in place.
     */
    public void deleteTimeSchedule(TimeSchedule timeSchedule) {
        synchronized (mTimeScheduleLock) {
            Iterator<TimeSchedule> it = mTimeScheduleArrayList.iterator();
            while (it.hasNext()) {
                TimeSchedule temp = it.next();
                if (temp.getIndex() == timeSchedule.getIndex()) {
                    it.remove();
                    return;
                }
            }
        }
    }

    /**
     * Returns a shallow copy made under the lock, as getAlarmAreaListWithClone does for zones.
     */
    public List<TimeSchedule> getTimeScheduleListWithClone() {
        synchronized (mTimeScheduleLock) {
            @SuppressWarnings("unchecked")
            List<TimeSchedule> dupList =
                    (List<TimeSchedule>) mTimeScheduleArrayList.clone();
            return dupList;
        }
    }

    public boolean isSingleZoneSetupAlarmEnable() {
        return mSingleZoneSetupAlarmEnable;
    }

    public void setSingleZoneSetupAlarmEnable(boolean singleZoneSetupAlarmEnable) {
        mSingleZoneSetupAlarmEnable = singleZoneSetupAlarmEnable;
    }

    public SystemTime getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(SystemTime systemTime) {
        this.systemTime = systemTime;
    }

    /**
     * 是否存在处于防拆状态的报警防区
     *
     * @return true是， false否
     */
    public boolean isExistAlarmInTamperStatus() {
        // Stops at the first zone that reports tamper evidence; an empty list gives false.
        synchronized (mAlarmAreaListLock) {
            if (mAlarmAreaList == null) {
                return false;
            }
            for (Zone zone : mAlarmAreaList) {
                if (zone.isTamperEvident()) {
                    return true;
                }
            }
            return false;
        }
    }
}
