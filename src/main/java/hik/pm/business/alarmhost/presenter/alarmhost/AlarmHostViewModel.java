/*
 * Holds the state one alarm host shows in the UI: name, serial, arming flag, type, status and
 * capability objects, plus lists of subsystems and of wireless repeaters, output modules and
 * sirens. Each of those four lists has its own lock object, so work on one list never waits on
 * another. The subsystem list is where updates go: arming changes and remote-control binding find
 * subsystems by id and push the change down to their alarm areas or remote-control lists. The
 * wireless lists stay null until their first add, and the repeater and output-module getters hand
 * out shallow copies taken under the lock.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.alarmhost.model.entity.Motion_Hide_Alarm_Box;
import hik.pm.business.alarmhost.model.entity.RemoteCtrlCap;
import hik.pm.business.alarmhost.model.entity.TriggerRelayCap;
import hik.pm.business.alarmhost.presenter.area.AlarmAreaViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.RemoteControlViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessOutputModuleViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessRepeaterViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessSirenViewModel;
import hik.pm.business.alarmhost.presenter.subsystem.SubSystemViewModel;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AlarmHostViewModel {
    //设备名称
    private String name;
    //设备序列号
    private String deviceSerial;
    //设备地址
    private String address;
    //设备描述
    private String description = "";
    //报警主机布撤防状态
    private boolean armed;
    //报警主机类型
    private int hostType;
    //报警主机状态
    private int hostStatus;
    //报警可触发继电器能力
    private TriggerRelayCap triggerRelayCap;
    private Motion_Hide_Alarm_Box motionHideAlarmBox;
    private RemoteCtrlCap remoteCtrlCap;
    //住家主机子系统
    private SubSystemViewModel subSystem;
    private AlarmHostAbility ability;
    private int alarmOutNum;
    private int alarmInNum;
    /**
     * Created once and never replaced; every method here that touches it holds subSystemLock.
     */
    private final ArrayList<SubSystemViewModel> subSystems = new ArrayList<>();
    private final ArrayList<ChannelViewModel> channels = new ArrayList<>();
    /**
     * Null until addRepeaters first runs; clearRepeaters empties it but never sets it back to
     * null, so getRepeaters returns null only before the first add. outputModules and sirens
     * follow the same rule with their own add and clear methods.
     */
    private java.util.ArrayList<WirelessRepeaterViewModel> repeaters = null;
    private java.util.ArrayList<WirelessOutputModuleViewModel> outputModules = null;
    private java.util.ArrayList<WirelessSirenViewModel> sirens = null;
    private final ArrayList<PhoneParamViewModel> phoneParams = new ArrayList<>();
    private final ArrayList<WhitePhoneViewModel> whitePhones = new ArrayList<>();

    /**
     * subSystemLock, repeaterLock, outputModuleLock and sirenLock each guard the list with the
     * matching name, so a thread adding sirens does not block one reading subsystems.
     */
    private final Object subSystemLock = new Object();
    private final Object channelLock = new Object();
    private final Object repeaterLock = new Object();
    private final Object outputModuleLock = new Object();
    private final Object sirenLock = new Object();
    private final Object phoneParamLock = new Object();
    private final Object whitePhoneLock = new Object();

    public RemoteCtrlCap getRemoteCtrlCap() {
        return remoteCtrlCap;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getHostType() {
        return hostType;
    }

    public int getHostStatus() {
        return hostStatus;
    }

    public SubSystemViewModel getSubSystem() {
        return subSystem;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public AlarmHostAbility getAbility() {
        return ability;
    }

    public void setAbility(AlarmHostAbility ability) {
        this.ability = ability;
    }

    /**
     * Returns a shallow copy made under the lock: the list is new but the SubSystemViewModel
     * objects are shared, so a caller can iterate it while other threads add or clear subsystems.
     */
    public ArrayList<SubSystemViewModel> getSubSystems() {
        synchronized (subSystemLock) {
            return (ArrayList<SubSystemViewModel>) subSystems.clone();
        }
    }

    /**
     * Unlike getSubSystems, returns the stored list itself, so changes made through it alter this
     * view model's subsystems.
     */
    public ArrayList<SubSystemViewModel> getSubSystemList() {
        synchronized (subSystemLock) {
            return subSystems;
        }
    }

    public void addSubSystem(SubSystemViewModel subSystem) {
        synchronized (subSystemLock) {
            LogUtil.e("运行", "添加子系统");
            subSystems.add(subSystem);
        }
    }

    public void clearSubSystems() {
        synchronized (subSystemLock) {
            LogUtil.e("运行", "删除子系统");
            subSystems.clear();
        }
    }

    /**
     * Linear scan that returns the first subsystem whose id matches; with an empty list or no
     * match the caller gets null rather than an exception.
     */
    public SubSystemViewModel getSubSystemById(int subSystemId) {
        synchronized (subSystemLock) {
            for (SubSystemViewModel subSystem : subSystems) {
                if (subSystem.getSubSystemId() == subSystemId) {
                    return subSystem;
                }
            }
        }

        return null;
    }

    /**
     * Creates the list on first use, then appends all given repeaters with no duplicate check, so
     * adding the same batch twice stores it twice. A null argument makes addAll throw
     * NullPointerException.
     */
    public void addRepeaters(List<WirelessRepeaterViewModel> repeaters) {
        synchronized (repeaterLock) {
            if (this.repeaters == null) {
                this.repeaters = new java.util.ArrayList<>();
            }

            this.repeaters.addAll(repeaters);
        }
    }

    /**
     * Returns null if addRepeaters has never run, otherwise a shallow copy taken under
     * repeaterLock; after clearRepeaters that copy is empty rather than null.
     */
    public ArrayList<WirelessRepeaterViewModel> getRepeaters() {
        synchronized (repeaterLock) {
            if (this.repeaters == null) {
                return null;
            }

            return (ArrayList<WirelessRepeaterViewModel>) repeaters.clone();
        }
    }

    /**
     * Does nothing when the list was never created, so it never turns a null list into an empty
     * one.
     */
    public void clearRepeaters() {
        synchronized (repeaterLock) {
            if (this.repeaters == null) {
                return;
            }

            this.repeaters.clear();
        }
    }

    /**
     * Same lazy create-then-append rule as addRepeaters, under sirenLock.
     */
    public void addSirens(List<WirelessSirenViewModel> sirens) {
        synchronized (sirenLock) {
            if (this.sirens == null) {
                this.sirens = new java.util.ArrayList<>();
            }

            this.sirens.addAll(sirens);
        }
    }

    public void clearSirens() {
        synchronized (sirenLock) {
            if (this.sirens == null) {
                return;
            }

            this.sirens.clear();
        }
    }

    /**
     * Same lazy create-then-append rule as addRepeaters, under outputModuleLock.
     */
    public void addOutputModules(List<WirelessOutputModuleViewModel> outputModules) {
        synchronized (outputModuleLock) {
            if (this.outputModules == null) {
                this.outputModules = new java.util.ArrayList<>();
            }

            this.outputModules.addAll(outputModules);
        }
    }

    public void clearOutputModules() {
        synchronized (outputModuleLock) {
            if (this.outputModules == null) {
                return;
            }

            this.outputModules.clear();
        }
    }

    /**
     * Null before the first addOutputModules, otherwise a shallow copy.
     */
    public ArrayList<WirelessOutputModuleViewModel> getOutputModules() {
        synchronized (outputModuleLock) {
            if (this.outputModules == null) {
                return null;
            }

            return (ArrayList<WirelessOutputModuleViewModel>) this.outputModules.clone();
        }
    }

    /**
     * Asks each subsystem to drop its remote controls while subSystemLock is held, so addSubSystem
     * and clearSubSystems wait until the loop ends.
     */
    public void clearSubSystemRemoteControls() {
        synchronized (subSystemLock) {
            for (SubSystemViewModel subSystem : subSystems) {
                subSystem.clearRemoteControls();
            }
        }
    }

    /**
     * Appends each remote control to every subsystem whose id equals its relay index; it does not
     * clear existing ones first, which is what clearSubSystemRemoteControls does. Example:
     * subsystems 1 and 2 with controls of relay index 1, 1 and 3 give subsystem 1 two controls,
     * subsystem 2 none, and the index-3 control is attached nowhere.
     */
    public void bindRemoteControls(List<RemoteControlViewModel> remoteControls) {
        synchronized (subSystemLock) {
            for (SubSystemViewModel subSystem : subSystems) {
                for (RemoteControlViewModel remoteControl : remoteControls) {
                    if (subSystem.getSubSystemId() == remoteControl.getRelayIndex()) {
                        subSystem.addRemoteControl(remoteControl);
                    }
                }
            }
        }
    }

    /**
     * State 0 means disarm: armed becomes false and each alarm area gets arm status 0 and alarm
     * status 0. Any other state is stored as the arming mode, armed becomes true and each area
     * gets arm status 1. Example: state 2 for id 3 sets mode 2, armed true and areas to 1. The
     * loop does not stop at the first match, so every subsystem with that id is updated.
     */
    public void setSubSystemArming(int state, int subSystemId) {
        synchronized (subSystemLock) {
            for (SubSystemViewModel subSystemViewModel : subSystems) {
                if (subSystemViewModel.getSubSystemId() == subSystemId) {
                    subSystemViewModel.setArmingMode(state);
                    subSystemViewModel.setArmed(state != 0);

                    List<AlarmAreaViewModel> alarmAreas = subSystemViewModel.getAlarmAreas();
                    // A subsystem without an area list is skipped instead of failing.
                    if (alarmAreas != null) {
                        for (AlarmAreaViewModel areaViewModel : alarmAreas) {
                            areaViewModel.setArmStatus(state == 0 ? 0 : 1);

                            // Only a disarm resets the areas' alarm status; arming keeps its
                            // current value.
                            if (state == 0) {
                                areaViewModel.setAlarmStatus(0);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the arm mode on every alarm area of each matching subsystem; unlike setSubSystemArming
     * it leaves the subsystem's own mode and armed flag and the areas' arm and alarm status
     * untouched.
     */
    public void setAreaArmMode(int mode, int subSystemId) {
        synchronized (subSystemLock) {
            for (SubSystemViewModel subSystemViewModel : subSystems) {
                if (subSystemViewModel.getSubSystemId() == subSystemId) {
                    List<AlarmAreaViewModel> alarmAreas = subSystemViewModel.getAlarmAreas();
                    if (alarmAreas != null) {
                        for (AlarmAreaViewModel areaViewModel : alarmAreas) {
                            areaViewModel.setArmMode(mode);
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates an empty Motion_Hide_Alarm_Box on the first call and returns that same one
     * afterwards, so the result is never null. It locks on this object, not on any of the list
     * locks.
     */
    public synchronized Motion_Hide_Alarm_Box getMotionHideAlarmBox() {
        if (motionHideAlarmBox == null) {
            motionHideAlarmBox = new Motion_Hide_Alarm_Box();
        }
        return motionHideAlarmBox;
    }

    public void setArmed(boolean armed) {
        this.armed = armed;
    }

    public void setTriggerRelayCap(TriggerRelayCap triggerRelayCap) {
        this.triggerRelayCap = triggerRelayCap;
    }

    public void setAlarmOutNum(int alarmOutNum) {
        this.alarmOutNum = alarmOutNum;
    }

    public void setAlarmInNum(int alarmInNum) {
        this.alarmInNum = alarmInNum;
    }

    private String encoding;

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
}
