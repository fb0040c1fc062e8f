/*
 * Holds the presenter-side state of one alarm host: plain device fields, ability and status
 * objects, an armed flag, the subsystem list and lists of wireless expansion devices. Presenters
 * in this package fetch an instance by serial from AlarmHostViewModelManager, so the same object
 * is shared between them. Every method here that reads or changes the subsystem list, including
 * the walks over each subsystem's alarm areas, holds subSystemLock. Each wireless list has its own
 * lock and stays null until its first add. The plain fields are read and written without any lock.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.business.isapialarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.isapialarmhost.model.entity.AlarmHostDeviceStatus;
import hik.pm.business.isapialarmhost.presenter.area.AlarmAreaViewModel;
import hik.pm.business.isapialarmhost.presenter.expanddevice.RemoteControlViewModel;
import hik.pm.business.isapialarmhost.presenter.expanddevice.WirelessOutputModuleViewModel;
import hik.pm.business.isapialarmhost.presenter.expanddevice.WirelessRepeaterViewModel;
import hik.pm.business.isapialarmhost.presenter.expanddevice.WirelessSirenViewModel;
import hik.pm.business.isapialarmhost.presenter.subsystem.SubSystemViewModel;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AlarmHostViewModel {
    private String name;
    private String serial;
    private int type;
    private String version;
    private String model;

    private SubSystemViewModel subSystem;

    /**
     * Guarded by subSystemLock. Entries stay unique by subsystem number as long as they are only
     * added through addOrUpdateSubSystem.
     */
    private final ArrayList<SubSystemViewModel> subSystems = new ArrayList<>();

    private String encodeType;

    private final ArrayList<ChannelViewModel> channels = new ArrayList<>();

    /**
     * whether the device supports volume settings.
     */
    private boolean supportVolume;

    /**
     * the device online status.
     */
    private int onlineStatus;

    /**
     * the device ability.
     */
    private AlarmHostAbility ability;

    /**
     * the device detail status.
     */
    private AlarmHostDeviceStatus deviceStatus;

    /**
     * A plain unsynchronized flag; AlarmHostItemPresenter sets it to false on each data refresh
     * and on request failures.
     */
    private boolean armed;

    /**
     * Each wireless list stays null until its add method creates it; the clear methods return on
     * null instead of creating an empty list.
     */
    private ArrayList<WirelessRepeaterViewModel> wirelessRepeaters = null;
    private ArrayList<WirelessOutputModuleViewModel> wirelessOutputModules = null;
    private ArrayList<WirelessSirenViewModel> wirelessSirens = null;
    private ArrayList<RemoteControlViewModel> remoteControls = null;

    /**
     * subSystemLock guards the subsystem list and every area walk that goes through it.
     */
    private final Object subSystemLock = new Object();
    private final Object alarmAreaLock = new Object();

    /**
     * Each wireless list has its own lock, so adding to or clearing one kind of device does not
     * block the others.
     */
    private final Object repeaterLock = new Object();
    private final Object outputModuleLock = new Object();
    private final Object sirenLock = new Object();
    private final Object remoteControlLock = new Object();

    /////////////////////////////////////////////////////////////////
    //////////////////////////Device Information.////////////////////
    /////////////////////////////////////////////////////////////////
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Set the product version.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Set the product model.
     */
    public void setModel(String model) {
        this.model = model;
    }

    public SubSystemViewModel getSubSystem() {
        return subSystem;
    }

    /**
     * Set the encode type of the product.
     */
    public void setEncodeType(String encodeType) {
        this.encodeType = encodeType;
    }

    /**
     * Set whether to support volume settings.
     */
    public void setSupportVolume(boolean supportVolume) {
        this.supportVolume = supportVolume;
    }

    /**
     * Get the online status of the device.
     */
    public int getOnlineStatus() {
        return onlineStatus;
    }

    /**
     * Set the online status of the device.
     */
    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    /**
     * Get the ability of the device.
     */
    public AlarmHostAbility getAbility() {
        return ability;
    }

    public void setAbility(AlarmHostAbility ability) {
        this.ability = ability;
    }

    /**
     * Get the detail status of the device.
     */
    public AlarmHostDeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(AlarmHostDeviceStatus deviceStatus) {
        this.deviceStatus = deviceStatus;
    }


    /**
     * Copies the entries into a new list under the lock, so the caller can iterate without holding
     * it; the SubSystemViewModel objects are shared, not copied.
     */
    public List<SubSystemViewModel> getSubSystemList() {
        synchronized (subSystemLock) {
            List<SubSystemViewModel> list = new ArrayList<>();
            for (SubSystemViewModel model : subSystems) {
                list.add(model);
            }

            return list;
        }
    }

    /**
     * ArrayList.clone makes a shallow copy: a new list holding the same element references, typed
     * as ArrayList.
     */
    public ArrayList<SubSystemViewModel> getSubSystemListClone() {
        synchronized (subSystemLock) {
            return (ArrayList<SubSystemViewModel>) subSystems.clone();
        }
    }

    /**
     * If an entry has the same number, only status and guard type are copied onto it and the
     * passed object is discarded, so its alarm areas are not taken over. Otherwise the passed
     * object itself is appended. Example: adding subsystem 2 twice leaves one entry, carrying the
     * second call's status and guard type.
     */
    public void addOrUpdateSubSystem(SubSystemViewModel subSystem) {
        synchronized (subSystemLock) {
            LogUtil.e("运行", "添加子系统");
            for (SubSystemViewModel model : subSystems) {
                if (subSystem.getSubSystemNo() == model.getSubSystemNo()) {
                    model.setStatus(subSystem.getStatus());
                    model.setGuardType(subSystem.getGuardType());
                    return;
                }
            }

            subSystems.add(subSystem);
        }
    }

    /**
     * Walks the subsystems in list order and returns the first area with this id. If the same id
     * occurs in several subsystems, the earliest subsystem wins. Returns null when nothing matches
     * or every area list is null.
     */
    public AlarmAreaViewModel findAlarmArea(int id) {
        synchronized (subSystemLock) {
            for (SubSystemViewModel model : subSystems) {
                List<AlarmAreaViewModel> list = model.getAlarmAreas();
                if (list != null) {
                    for (AlarmAreaViewModel am : list) {
                        if (am.getId() == id) {
                            return am;
                        }
                    }
                }
            }

            return null;
        }
    }

    ///////////////////////////////////////////////////////////////////////
    //////////////////AlarmHost Wireless Expand Devices///////////////////
    ///////////////////////////////////////////////////////////////////////

    public void addWirelessRepeaters(List<WirelessRepeaterViewModel> list) {
        // The list argument must be non-null because addAll is called on it. Entries are appended
        // without a duplicate check, so replacing the set needs clearWirelessRepeaters first.
        synchronized (repeaterLock) {
            if (wirelessRepeaters == null) {
                wirelessRepeaters = new ArrayList<>();
            }

            wirelessRepeaters.addAll(list);
        }
    }

    public void clearWirelessRepeaters() {
        synchronized (repeaterLock) {
            if (wirelessRepeaters == null) {
                return;
            }

            wirelessRepeaters.clear();
        }
    }

    /**
     * Uses the same lazy-create and append pattern as addWirelessRepeaters, under sirenLock.
     */
    public void addWirelessSirens(List<WirelessSirenViewModel> list) {
        synchronized (sirenLock) {
            if (wirelessSirens == null) {
                wirelessSirens = new ArrayList<>();
            }

            wirelessSirens.addAll(list);
        }
    }

    public void clearWirelessSirens() {
        synchronized (sirenLock) {
            if (wirelessSirens == null) {
                return;
            }

            wirelessSirens.clear();
        }
    }

    public void addWirelessOutputModules(List<WirelessOutputModuleViewModel> list) {
        synchronized (outputModuleLock) {
            if (wirelessOutputModules == null) {
                wirelessOutputModules = new ArrayList<>();
            }

            wirelessOutputModules.addAll(list);
        }
    }

    public void clearWirelessOutputModules() {
        synchronized (outputModuleLock) {
            if (wirelessOutputModules == null) {
                return;
            }

            wirelessOutputModules.clear();
        }
    }

    public void clearRemoteControls() {
        synchronized (remoteControlLock) {
            if (remoteControls == null) {
                return;
            }

            remoteControls.clear();
        }
    }

    public void addRemoteControls(List<RemoteControlViewModel> list) {
        synchronized (remoteControlLock) {
            if (remoteControls == null) {
                remoteControls = new ArrayList<>();
            }

            remoteControls.addAll(list);
        }
    }

    /**
     * For each subsystem with this number, stores the guard type and sets status to 0 when
     * guardType is 0, else 1. Each of its areas is then updated: guardType 0 disarms the area and
     * clears its bypass flag; any other value arms it; guardType 3 also bypasses areas that have
     * stay-away enabled. Example: guardType 3 with area A (stay-away on) and area B (off) arms
     * both, bypasses A and leaves B's bypass flag as it was. No match changes nothing.
     */
    public void updateSubSystemStatus(int guardType, int subsystemNo) {
        synchronized (subSystemLock) {
            for (SubSystemViewModel model : subSystems) {
                if (model.getSubSystemNo() == subsystemNo) {
                    //set the sub system guard type.
                    model.setGuardType(guardType);
                    model.setStatus(guardType == 0 ? 0 : 1);

                    //set the area guard state.
                    List<AlarmAreaViewModel> areas = model.getAlarmAreas();
                    if (areas != null) {
                        for (AlarmAreaViewModel am : areas) {
                            am.setArmed(guardType != 0);
                            if (guardType == 0) {
                                am.setBypassed(false);
                                continue;
                            }

                            if (guardType == 3) {
                                if (am.isStayAwayEnabled()) {
                                    am.setBypassed(true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the alarm flag on every area of each subsystem with this number; the armed and bypass
     * flags are left unchanged.
     */
    public void resetAreaState(int guardType, int subsystemNo) {
        synchronized (subSystemLock) {
            for (SubSystemViewModel model : subSystems) {
                if (model.getSubSystemNo() == subsystemNo) {
                    //clear the area alarm state.
                    List<AlarmAreaViewModel> areas = model.getAlarmAreas();
                    if (areas != null) {
                        for (AlarmAreaViewModel am: areas) {
                            am.setAlarm(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does not stop at the first hit, so every area with this id in any subsystem gets the bypass
     * value, unlike findAlarmArea, which returns only the first.
     */
    public void setAreaStateById(boolean isBypass, int areaId) {
        synchronized (subSystemLock) {
            for (SubSystemViewModel model : subSystems) {
                List<AlarmAreaViewModel> areas = model.getAlarmAreas();
                if (areas != null) {
                    for (AlarmAreaViewModel am: areas) {
                        if (am.getId() == areaId) {
                            am.setBypassed(isBypass);
                        }
                    }
                }
            }
        }
    }

    public boolean isArmed() {
        return armed;
    }

    public void setArmed(boolean armed) {
        this.armed = armed;
    }

}
