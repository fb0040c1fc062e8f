/*
 * Holds the state of one alarm-host subsystem: scalar settings such as delays, status and the
 * selected flag, plus three lists of zones, remote controls and time schedules. Each list has its
 * own lock object, and every method that reads or changes a list holds that lock, so work on one
 * list never waits on another; the scalar fields are plain reads and writes. Readers get shallow
 * copies of the lists, so iterating a result cannot clash with later adds or deletes, though the
 * elements are shared with this object. Zones are matched by id, remote controls by serial number
 * and time schedules by index.
 */
package hik.pm.business.isapialarmhost.model.entity;

import hik.pm.service.coredata.alarmhost.entity.RemoteControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubSystem {

    private boolean alarm;// 子系统是否发生告警
    private long mDeviceID = 0;
    private int mEnterDelay = 0;    // 进入延时时间(s)。布防后进入延时时间，其后所有拥有“延时报警”属性的防区开始报警
    private int mExitDelay = 0;        // 退出延时时间(s)。防区延时时间为0时，表示布防后退出延时时间结束后开始报警
    private int mSirenDelay = 0;    // 警号延时时间。触发报警器之后警号延时时间结束后开始警号输出
    /**
     * Stays null until the first addAlarmArea, so a subsystem that never had a zone added returns
     * null from getAlarmAreaListWithClone; after deleteAlarmAreaList it is empty, not null.
     */
    private ArrayList<Zone> mAlarmAreaList = null;
    /**
     * Each of the three lock objects guards only its own list.
     */
    private final Object mAlarmAreaListLock = new Object();
    private final ArrayList<RemoteControl> mRemoteControlList = new ArrayList<RemoteControl>();
    private final Object mRemoteControlLock = new Object();
    private ArrayList<TimeSchedule> mTimeScheduleArrayList = new ArrayList<TimeSchedule>();
    private final Object mTimeScheduleLock = new Object();

    private boolean isSelected = false; // 是否选中改子系统(选中的子系统为当前子系统）

    private String mName = "";   //子系统名称
    private int mSubSystemNo = -1;   // 子系统编号
    private int mEnableSubSystemType;    //子系统选择操作类型(0-该子系统无操作权限，1-无需密码控制该子系统，2-需要密码控制该子系统)
    private int mStatus = -1;
    private boolean mSingleZoneSetupAlarmEnable;  // 单防区布防后警号开关
    private int subSystemGuardType;
    private SystemTime systemTime;
    private String mJointDeviceSerialNo = "";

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

    public void setJointDeviceSerialNo(String mJointDeviceSerialNo) {
        this.mJointDeviceSerialNo = mJointDeviceSerialNo;
    }

    /**
     * Returns null, not an empty list, while no zone has ever been added, so callers must check
     * for it; ArrayList.clone copies only the list, so the Zone objects are the ones this
     * subsystem holds.
     */
    public ArrayList<Zone> getAlarmAreaListWithClone() {
        synchronized (mAlarmAreaListLock) {
            if (mAlarmAreaList == null) {
                return null;
            }
            return (ArrayList<Zone>) mAlarmAreaList.clone();
        }
    }

    /**
     * Same result as getRemoteControlListWithClone; never null because this list is created with
     * the object.
     */
    public ArrayList<RemoteControl> getRemoteControlList() {
        synchronized (mRemoteControlLock) {
            return (ArrayList<RemoteControl>) mRemoteControlList.clone();
        }
    }

    /**
     * Linear search that returns the first remote control whose serial number equals serialNo, or
     * null when none matches; the object returned is the stored one, not a copy.
     */
    public RemoteControl getRemoteControl(String serialNo) {
        synchronized (mRemoteControlLock) {
            for (RemoteControl remoteControl : mRemoteControlList) {
                if (remoteControl.getSerialNo().equals(serialNo)) {
                    return remoteControl;
                }
            }

            return null;
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getSubSystemGuardType() {
        return subSystemGuardType;
    }

    public void setSubSystemGuardType(int subSystemGuardType) {
        this.subSystemGuardType = subSystemGuardType;
    }

    public int getEnableSubSystemType() {
        return mEnableSubSystemType;
    }

    public void setEnableSubSystemType(int enableSubSystemType) {
        mEnableSubSystemType = enableSubSystemType;
    }

    /**
     * True only for enable type 2; 0, 1 and any other value give false.
     */
    public boolean isSubSystemEnable() {
        return mEnableSubSystemType == 2;
    }

    public int getSubSystemNo() {
        return mSubSystemNo;
    }

    public void setSubSystemNo(int subSystemNo) {
        mSubSystemNo = subSystemNo;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * Creates the list lazily inside the lock, so two threads adding at once cannot each create
     * their own list; there is no duplicate check, so a zone with an existing id becomes a second
     * entry.
     */
    public void addAlarmArea(Zone zone) {
        synchronized (mAlarmAreaListLock) {
            if (mAlarmAreaList == null) {
                mAlarmAreaList = new ArrayList<Zone>();
            }
            mAlarmAreaList.add(zone);
        }
    }

    public ArrayList<RemoteControl> getRemoteControlListWithClone() {
        synchronized (mRemoteControlLock) {
            return (ArrayList<RemoteControl>) mRemoteControlList.clone();
        }
    }

    /**
     * Compares by id, not by reference, and keeps going after a match, so every stored zone with
     * alarmArea's id is removed; removing through the iterator avoids
     * ConcurrentModificationException. Does nothing while the list is still null.
     */
    public void deleteAlarmArea(Zone alarmArea) {
        synchronized (mAlarmAreaListLock) {
            if (mAlarmAreaList == null) {
                return;
            }

            for (Iterator<Zone> it = mAlarmAreaList.iterator(); it.hasNext(); ) {
                Zone testAlarmArea = it.next();
                if (testAlarmArea.getId() == alarmArea.getId()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Leaves the list allocated, so getAlarmAreaListWithClone afterwards returns an empty copy
     * rather than null.
     */
    public void deleteAlarmAreaList() {
        synchronized (mAlarmAreaListLock) {
            if (mAlarmAreaList == null) {
                return;
            }

            mAlarmAreaList.clear();
        }
    }

    public void addRemoteControl(RemoteControl remoteControl) {
        synchronized (mRemoteControlLock) {
            mRemoteControlList.add(remoteControl);
        }
    }

    /**
     * Removes every entry whose serial number equals remoteControl's, not just the first.
     */
    public void deleteRemoteControl(RemoteControl remoteControl) {
        synchronized (mRemoteControlLock) {
            for (Iterator<RemoteControl> it = mRemoteControlList.iterator(); it.hasNext(); ) {
                RemoteControl testRemoteControl = it.next();
                if (testRemoteControl.getSerialNo().equals(remoteControl.getSerialNo())) {
                    it.remove();
                }
            }
        }
    }

    public void deleteRemoteControlList() {
        synchronized (mRemoteControlLock) {
            mRemoteControlList.clear();
        }
    }

    public void addTimeSchedule(TimeSchedule timeSchedule) {
        synchronized (mTimeScheduleLock) {
            mTimeScheduleArrayList.add(timeSchedule);
        }
    }

    /**
     * Appends, so adding the same schedules twice stores each twice; call deleteTimeScheduleList
     * first to replace the list.
     */
    public void addTimeScheduleList(List<TimeSchedule> timeSchedules) {
        synchronized (mTimeScheduleLock) {
            mTimeScheduleArrayList.addAll(timeSchedules);
        }
    }

    public void deleteTimeScheduleList() {
        synchronized (mTimeScheduleLock) {
            mTimeScheduleArrayList.clear();
        }
    }

    /**
     * Sets the flag in place on every schedule with this index; because copies from
     * getTimeScheduleListWithClone share these objects, they see the change too. An index with no
     * match changes nothing.
     */
    public void updateTimeScheduleEnable(boolean enable, int index) {
        synchronized (mTimeScheduleLock) {
            for (TimeSchedule timeSchedule : mTimeScheduleArrayList) {
                if (timeSchedule.getIndex() == index) {
                    timeSchedule.setEnable(enable);
                }
            }
        }
    }

    /**
     * Unlike the zone and remote-control deletes, stops after the first match, so a later schedule
     * with the same index stays.
     */
    public void deleteTimeSchedule(TimeSchedule timeSchedule) {
        synchronized (mTimeScheduleLock) {
            for (Iterator<TimeSchedule> iterator = mTimeScheduleArrayList.iterator(); iterator.hasNext(); ) {
                TimeSchedule temp = iterator.next();

                if (temp.getIndex() == timeSchedule.getIndex()) {
                    iterator.remove();

                    break;
                }
            }
        }
    }

    public List<TimeSchedule> getTimeScheduleListWithClone() {
        synchronized (mTimeScheduleLock) {
            return (List<TimeSchedule>) mTimeScheduleArrayList.clone();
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

}
