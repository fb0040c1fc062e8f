/*
 * View model for one subsystem: plain scalar fields plus three lists, of area, remote control and
 * schedule view models, each created lazily and guarded by its own lock. Getters hand out shallow
 * copies, and hasArmedArea scans the areas under the same lock the adders use.
 */
package hik.pm.business.alarmhost.presenter.subsystem;

import hik.pm.business.alarmhost.presenter.alarmhost.TimeScheduleViewModel;
import hik.pm.business.alarmhost.presenter.area.AlarmAreaViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.RemoteControlViewModel;

import java.util.ArrayList;

public class SubSystemViewModel {
    /**
     * Stays -1 until setSubSystemId is called.
     */
    protected int subSystemId = -1;
    private int type;
    private int status;
    private int armingMode = -1;
    private boolean armed;
    private String name = "";
    private int alarmType = 0;
    private int subType = 0;
    private int subMode = 0;
    /**
     * Null until the first add or clear; in that state getAlarmAreas returns null rather than an
     * empty list.
     */
    private ArrayList<AlarmAreaViewModel> alarmAreas = null;
    private final Object alarmAreaLock = new Object();
    private ArrayList<RemoteControlViewModel> remoteControls = null;
    private final Object remoteControlLock = new Object();
    private ArrayList<TimeScheduleViewModel> timeSchedules = null;
    private final Object timeScheduleLock = new Object();

    public int getSubSystemId() {
        return subSystemId;
    }

    public void setSubSystemId(int subSystemId) {
        this.subSystemId = subSystemId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getArmingMode() {
        return armingMode;
    }

    public void setArmingMode(int armingMode) {
        this.armingMode = armingMode;
    }

    public void setArmed(boolean armed) {
        this.armed = armed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<AlarmAreaViewModel> getAlarmAreas() {
        synchronized (alarmAreaLock) {
            if (alarmAreas == null) {
                return null;
            }

            // The shallow copy lets callers iterate without holding the lock, but the area objects
            // themselves are shared.
            return (ArrayList<AlarmAreaViewModel>) alarmAreas.clone();
        }
    }

    /**
     * Unlike clearRemoteControls, this creates an empty list when none exists, so getAlarmAreas
     * then returns an empty list instead of null.
     */
    public void clearAlarmAreas() {
        synchronized (alarmAreaLock) {
            if (alarmAreas == null) {
                alarmAreas = new ArrayList<AlarmAreaViewModel>();
            }

            alarmAreas.clear();
        }
    }

    public void addAlarmArea(AlarmAreaViewModel alarmArea) {
        synchronized (alarmAreaLock) {
            if (alarmAreas == null) {
                alarmAreas = new ArrayList<AlarmAreaViewModel>();
            }

            alarmAreas.add(alarmArea);
        }
    }

    public void clearRemoteControls() {
        synchronized (remoteControlLock) {
            if (remoteControls == null) {
                // A null list is left null, so getRemoteControls still returns null afterwards.
                return;
            }

            remoteControls.clear();
        }
    }

    public void addRemoteControl(RemoteControlViewModel remoteControl) {
        synchronized (remoteControlLock) {
            if (remoteControls == null) {
                remoteControls = new ArrayList<RemoteControlViewModel>();
            }

            remoteControls.add(remoteControl);
        }
    }

    public ArrayList<RemoteControlViewModel> getRemoteControls() {
        synchronized (remoteControlLock) {
            if (remoteControls == null) {
                return null;
            }

            return (ArrayList<RemoteControlViewModel>) remoteControls.clone();
        }
    }

    /**
     * Returns true as soon as one area has arm status 1 with arm mode 0. For example, with areas
     * whose (status, mode) are (1, 2) then (1, 0), the second returns true. A null or empty list
     * gives false.
     */
    public boolean hasArmedArea() {
        synchronized (alarmAreaLock) {
            if (alarmAreas == null)
                return false;
            for (AlarmAreaViewModel alarmAreaViewModel : alarmAreas) {
                if (alarmAreaViewModel.getArmStatus() == 1 && alarmAreaViewModel.getArmMode() == 0)
                    return true;
            }
            return false;
        }
    }
}
