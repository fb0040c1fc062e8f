/*
 * Holds the display state of one sub-system: scalar settings filled by setters, plus lazily
 * created lists of alarm areas, remote controls and time schedules. Each list has its own lock, so
 * work on one list never blocks another.
 */
package hik.pm.business.isapialarmhost.presenter.subsystem;

import hik.pm.business.isapialarmhost.presenter.alarmhost.TimeScheduleViewModel;
import hik.pm.business.isapialarmhost.presenter.area.AlarmAreaViewModel;
import hik.pm.business.isapialarmhost.presenter.expanddevice.RemoteControlViewModel;

import java.util.ArrayList;

public class SubSystemViewModel {

    /**
     * Both the number and the status stay at -1 until their setters are called.
     */
    protected int subSystemNo = -1;
    private int enableSubSystemType;
    private int guardType;
    private int status = -1;
    private boolean singleZoneSetupAlarmEnable;
    private String jointDeviceSerialNo = "";
    
    private int pushType = 0;
    private int pushState = 0;
    private int lastErrorCode = 0;
    
    /**
     * Stays null until the first add or clear. Callers can therefore tell a list that was never
     * filled apart from one that was emptied.
     */
    private ArrayList<AlarmAreaViewModel> alarmAreas = null;
    private final Object alarmAreasLock = new Object();
    
    private ArrayList<RemoteControlViewModel> remoteControls = null;
    private final Object remoteControlsLock = new Object();
    
    private ArrayList<TimeScheduleViewModel> timeSchedules = null;
    private final Object timeSchedulesLock = new Object();

    public SubSystemViewModel() {
    }

    public int getSubSystemNo() {
        return subSystemNo;
    }

    public void setSubSystemNo(int subSystemNo) {
        this.subSystemNo = subSystemNo;
    }

    public void setEnableSubSystemType(int enableSubSystemType) {
        this.enableSubSystemType = enableSubSystemType;
    }

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSingleZoneSetupAlarmEnable(boolean singleZoneSetupAlarmEnable) {
        this.singleZoneSetupAlarmEnable = singleZoneSetupAlarmEnable;
    }

    public void setJointDeviceSerialNo(String jointDeviceSerialNo) {
        this.jointDeviceSerialNo = jointDeviceSerialNo;
    }
    
    //alarm area
    public ArrayList<AlarmAreaViewModel> getAlarmAreas() {
        synchronized (alarmAreasLock){
            if (alarmAreas == null) {
                return null;
            }
            // Returns a shallow copy made under the lock, so callers can iterate while others add.
            // The area objects themselves are shared, not copied.
            return (ArrayList<AlarmAreaViewModel>)alarmAreas.clone();
        }
    }

    /**
     * Creates the list if needed before clearing it, so getAlarmAreas afterwards returns an empty
     * list rather than null.
     */
    public void clearAlarmAreas(){
        synchronized (alarmAreasLock){
            if (alarmAreas == null) {
                alarmAreas = new ArrayList<AlarmAreaViewModel>();
            }
            alarmAreas.clear();
        }
    }

    /**
     * Creates the list on first use under the lock, so two first adds cannot each build a separate
     * list.
     */
    public void addAlarmArea(AlarmAreaViewModel alarmArea){
        synchronized (alarmAreasLock){
            if (alarmAreas == null) {
                alarmAreas = new ArrayList<AlarmAreaViewModel>();
            }
            alarmAreas.add(alarmArea);
        }
    }
}
