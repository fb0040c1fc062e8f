/*
 * Holds one alarm-host subsystem's settings together with its alarm areas, remote controls and
 * time schedules. Each of those three lists has its own lock object, and every add, clear, remove
 * or read of a list runs inside that lock. Getters return a shallow clone, so a caller can iterate
 * its copy while other threads change the live list. Scalar values such as arm status, delays and
 * the guard bytes are plain unsynchronized fields that are set and read through accessors.
 */
package hik.pm.business.alarmhost.model.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubSystem {
    private int subSystemNo;
    private int armStatus;
    private boolean armed;
    private long syncTime = 0L;
    private int sceneType = 0;
    private int delayTime = 0;
    private int mode = 0;
    /**
     * Starts null, not empty. addAlarmArea creates it on first use, so getAlarmAreas returns null
     * until an area is added. clearAlarmAreas empties the list but does not set it back to null.
     */
    private ArrayList<AlarmArea> alarmAreas = null;
    private final Object areaLock = new Object();
    private final ArrayList<RemoteControl> remoteControls = new ArrayList<>();
    private final Object remoteControlLock = new Object();
    private ArrayList<TimeSchedule> timeSchedules = new ArrayList<>();
    private final Object scheduleLock = new Object();
    private boolean loaded = false;

    protected String label = "";
    /**
     * Stays -1 until set. The SubSystemIndex accessors and the Index accessors both read and write
     * this one field, so setIndex(3) makes getSubSystemIndex return 3.
     */
    protected int subSystemIndex = -1;
    private int sequence = -1;
    private String name = "";

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 返回此子系统的所有分区
     */
    public ArrayList<AlarmArea> getAlarmAreas() {
        // Null tells the caller that no area was ever added. After clearAlarmAreas the caller gets
        // an empty list instead.
        synchronized (areaLock) {
            if (alarmAreas == null) {
                return null;
            } else {
                // The clone is shallow: the list is new, but its AlarmArea objects are the same
                // instances, so changing an element still changes this subsystem's area.
                return (ArrayList<AlarmArea>) alarmAreas.clone();
            }
        }
    }

    /**
     * 获取此子系统下所有遥控器
     */
    public ArrayList<RemoteControl> getRemoteControls() {
        synchronized (remoteControlLock) {
            return (ArrayList<RemoteControl>) remoteControls.clone();
        }
    }

    /**
     * 获取子系统编号
     */
    public int getSubSystemNo() {
        return subSystemNo;
    }

    /**
     * 设置子系统编号
     */
    public void setSubSystemNo(int subSystemNo) {
        this.subSystemNo = subSystemNo;
    }

    /**
     * 获取此子系统的布防状态
     */
    public int getArmStatus() {
        return armStatus;
    }

    /**
     * 设置此子系统的布防状态
     */
    public void setArmStatus(int armStatus) {
        this.armStatus = armStatus;
    }

    public int getSubSystemIndex() {
        return subSystemIndex;
    }

    public void setSubSystemIndex(int subSystemIndex) {
        this.subSystemIndex = subSystemIndex;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void addAlarmArea(AlarmArea area) {
        synchronized (areaLock) {
            // The list is created inside the lock, so two threads making the first add at the same
            // time cannot each create a list and lose an area.
            if (alarmAreas == null) {
                alarmAreas = new ArrayList<>();
            }
            alarmAreas.add(area);
        }
    }

    /**
     * Returns the same shallow snapshot as getRemoteControls.
     */
    public ArrayList<RemoteControl> copyRemoteControls() {
        synchronized (remoteControlLock) {
            return (ArrayList<RemoteControl>) remoteControls.clone();
        }
    }

    public void resetAlarmArea(AlarmArea area) {
        synchronized (areaLock) {
            if (alarmAreas == null) {
                return;
            }
            for (AlarmArea a : alarmAreas) {
                // Matches areas by equal getStatus values, not by identity. Every match has its
                // label, level and entry delay cleared, so several areas can be reset in one call.
                // No area is removed from the list.
                if (a.getStatus() == area.getStatus()) {
                    a.setLabel("");
                    a.setLevel(0);
                    a.setEntryDelay(0);
                }
            }
        }
    }

    public void clearAlarmAreas() {
        synchronized (areaLock) {
            if (alarmAreas == null) {
                return;
            }
            alarmAreas.clear();
        }
    }

    public void addRemoteControl(RemoteControl remoteControl) {
        synchronized (remoteControlLock) {
            remoteControls.add(remoteControl);
        }
    }

    /**
     * 移除已有的遥控器
     *
     * @param remoteControl 要移除的遥控器
     */
    public void removeRemoteControl(RemoteControl remoteControl) {
        synchronized (remoteControlLock) {
            // An explicit iterator lets matching entries be removed during the scan; removing
            // through the list inside a for-each would throw ConcurrentModificationException.
            Iterator<RemoteControl> iterator = remoteControls.iterator();
            while (iterator.hasNext()) {
                RemoteControl control = iterator.next();
                // Entries whose sequence is null never match. Every entry whose sequence equals
                // the argument's is removed, so two controls that share sequence "3" are both
                // removed. The argument itself must not be null.
                if (control.getSequence() != null
                        && control.getSequence().equals(remoteControl.getSequence())) {
                    iterator.remove();
                }
            }
        }
    }

    public void clearRemoteControls() {
        synchronized (remoteControlLock) {
            remoteControls.clear();
        }
    }

    public void addTimeSchedules(List<TimeSchedule> list) {
        synchronized (scheduleLock) {
            // Appends without checking for duplicates. Call clearTimeSchedules first to replace
            // the schedules instead of adding to them.
            timeSchedules.addAll(list);
        }
    }

    public void clearTimeSchedules() {
        synchronized (scheduleLock) {
            timeSchedules.clear();
        }
    }

    public boolean isArmed() {
        return armed;
    }

    /**
     * Kept apart from armStatus; neither setter updates the other.
     */
    public void setArmed(boolean armed) {
        this.armed = armed;
    }

    public int getIndex() {
        return subSystemIndex;
    }

    public void setIndex(int subSystemIndex) {
        this.subSystemIndex = subSystemIndex;
    }

    private String deviceSerial;
    private byte enabledStatus;
    private byte guardStatus;
    private byte guardType;
    private int index;
    private boolean singleZoneArmEnabled;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public byte getEnabledStatus() {
        return enabledStatus;
    }

    public void setEnabledStatus(byte enabledStatus) {
        this.enabledStatus = enabledStatus;
    }

    public byte getGuardStatus() {
        return guardStatus;
    }

    public void setGuardStatus(byte guardStatus) {
        this.guardStatus = guardStatus;
    }

    public byte getGuardType() {
        return guardType;
    }

    public void setGuardType(byte guardType) {
        this.guardType = guardType;
    }

    public boolean getSingleZoneArmEnabled() {
        return singleZoneArmEnabled;
    }

    public void setSingleZoneArmEnabled(boolean singleZoneArmEnabled) {
        this.singleZoneArmEnabled = singleZoneArmEnabled;
    }

    private int enterDelay;
    private int exitDelay;
    private boolean singleZoneEnable;

    public void setEnterDelay(int enterDelay) {
        this.enterDelay = enterDelay;
    }

    public void setExitDelay(int exitDelay) {
        this.exitDelay = exitDelay;
    }

    public void setSingleZoneEnable(boolean singleZoneEnable) {
        this.singleZoneEnable = singleZoneEnable;
    }
}
