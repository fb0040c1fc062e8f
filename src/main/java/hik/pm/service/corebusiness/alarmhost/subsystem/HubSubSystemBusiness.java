/*
 * Drives arming, disarming and auto-arm schedules for the subsystems of one alarm host over ISAPI
 * requests, and mirrors each confirmed change into the cached AlarmHostDevice from AlarmHostStore.
 * Every public call maps the request result to a Boolean: a non-null response means success, and
 * only then is the shared device cache updated. Single-subsystem arm and disarm record arm status
 * 3 for stay, 1 for away and 0 for disarm, while the list variants send one JSON body and leave
 * the cache as it is. The schedule setters clone the SystemTime cached for the subsystem, edit the
 * copy and send it through saveSystemTime, which writes the copy back only when the device accepts
 * it.
 */
package hik.pm.service.corebusiness.alarmhost.subsystem;

import android.text.TextUtils;

import hik.pm.service.corebusiness.alarmhost.common.JacksonUtil;
import hik.pm.service.corebusiness.alarmhost.host.AxiomHubBusiness;
import hik.pm.service.corebusiness.base.SCBBaseBusiness;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.entity.SystemTime;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.corerequest.alarmhost.subsystem.ISubSystemISAPIRequest;
import hik.pm.service.corerequest.alarmhost.subsystem.SubSystemISAPIRequest;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HubSubSystemBusiness extends SCBBaseBusiness implements ISubSystemBusiness {
    /**
     * Bound to the same device instance at construction, so every request targets that host.
     */
    private ISubSystemISAPIRequest isapiRequest;
    private AlarmHostDevice device;

    public HubSubSystemBusiness(String deviceSerial) {
        // The device must already be in the store; the cached entry is shared and is updated in
        // place by the map steps below.
        device = AlarmHostStore.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        isapiRequest = new SubSystemISAPIRequest(device);
    }

    /**
     * Emits true and records arm status 3 for this subsystem only when the response is non-null; a
     * null response emits false and leaves the cache untouched.
     */
    public Observable<Boolean> armStay(final int subSystemNo) {
        return isapiRequest.armWithWays(subSystemNo, "stay")
                .map(new Function<Map, Boolean>() {
                    @Override
                    public Boolean apply(Map map) throws Exception {
                        if (map != null) {
                            device.updateSubSystemArmStatus(3, subSystemNo);
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }

    /**
     * Same flow as armStay, but sends "away" and records arm status 1.
     */
    public Observable<Boolean> armAway(final int subSystemNo) {
        return isapiRequest.armWithWays(subSystemNo, "away")
                .map(new Function<Map, Boolean>() {
                    @Override
                    public Boolean apply(Map map) throws Exception {
                        if (map != null) {
                            device.updateSubSystemArmStatus(1, subSystemNo);
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }

    /**
     * Builds a body such as
     * {"SubSysList":[{"SubSys":{"id":1,"armType":"stay"}},{"SubSys":{"id":2,"armType":"stay"}}]},
     * one entry per subsystem in list order; an empty list sends an empty SubSysList. The cached
     * arm status is not updated here.
     */
    public Observable<Boolean> armStayList(List<SubSystem> subSystemList) {
        Map map = new HashMap<>();
        List<Map> listSubSystem = new ArrayList<>();
        for (SubSystem subSystem : subSystemList) {
            Map temp = new HashMap<>();
            Map subSys = new HashMap<>();
            subSys.put("id", subSystem.getSubSystemNo());
            subSys.put("armType", "stay");
            temp.put("SubSys", subSys);
            listSubSystem.add(temp);
        }
        map.put("SubSysList", listSubSystem);
        String jsonStr = JacksonUtil.toJson(map);
        return isapiRequest.armWithBody(jsonStr)
                .map(new Function<Map, Boolean>() {
                    @Override
                    public Boolean apply(Map map) throws Exception {
                        return map != null;
                    }
                });
    }

    /**
     * Same body as armStayList with armType "away"; the cache is likewise not updated.
     */
    public Observable<Boolean> armAwayList(List<SubSystem> subSystemList) {
        Map map = new HashMap<>();
        List<Map> listSubSystem = new ArrayList<>();
        for (SubSystem subSystem : subSystemList) {
            Map temp = new HashMap<>();
            Map subSys = new HashMap<>();
            subSys.put("id", subSystem.getSubSystemNo());
            subSys.put("armType", "away");
            temp.put("SubSys", subSys);
            listSubSystem.add(temp);
        }
        map.put("SubSysList", listSubSystem);
        String jsonStr = JacksonUtil.toJson(map);
        return isapiRequest.armWithBody(jsonStr)
                .map(new Function<Map, Boolean>() {
                    @Override
                    public Boolean apply(Map map) throws Exception {
                        return map != null;
                    }
                });
    }

    /**
     * On a non-null response records arm status 0 for the subsystem, the value the hub and HCNet
     * disarm paths both use.
     */
    public Observable<Boolean> disarm(final int subSystemNo) {
        return isapiRequest.disarm(subSystemNo)
                .map(new Function<Map, Boolean>() {
                    @Override
                    public Boolean apply(Map map) throws Exception {
                        if (map != null) {
                            device.updateSubSystemArmStatus(0, subSystemNo);
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }

    /**
     * Entries carry only "id" and no armType, e.g. {"SubSysList":[{"SubSys":{"id":3}}]}; the
     * cached arm status is not changed.
     */
    public Observable<Boolean> disarmList(List<SubSystem> subSystemList) {
        Map map = new HashMap<>();
        List<Map> listSubSystem = new ArrayList<>();
        for (SubSystem subSystem : subSystemList) {
            Map temp = new HashMap<>();
            Map subSys = new HashMap<>();
            subSys.put("id", subSystem.getSubSystemNo());
            temp.put("SubSys", subSys);
            listSubSystem.add(temp);
        }
        map.put("SubSysList", listSubSystem);
        String jsonStr = JacksonUtil.toJson(map);
        return isapiRequest.disarmWithBody(jsonStr)
                .map(new Function<Map, Boolean>() {
                    @Override
                    public Boolean apply(Map map) throws Exception {
                        return map != null;
                    }
                });
    }

    /**
     * Clears the alarm rather than the arm state: on success it resets the area alarm status to 0
     * and leaves the arm status as it was.
     */
    public Observable<Boolean> disarmArea(final int subSystemNo) {
        return isapiRequest.clearAlarm(subSystemNo)
                .map(new Function<Map, Boolean>() {
                    @Override
                    public Boolean apply(Map map) throws Exception {
                        if (map != null) {
                            device.updateAreaAlarmStatus(0, subSystemNo);
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }

    /**
     * A null or empty list emits false and stores nothing, so the cached schedules stay as they
     * were.
     */
    public Observable<Boolean> syncSystemTimes() {
        return isapiRequest.getSubSystemTimes()
                .map(new Function<List<SystemTime>, Boolean>() {
                    @Override
                    public Boolean apply(List<SystemTime> systemTimeList) throws Exception {
                        if (systemTimeList == null || systemTimeList.isEmpty()) return false;
                        device.addSystemTime(systemTimeList);
                        return true;
                    }
                });
    }

    /**
     * 调整布撤防时间，保证布防时间和撤防时间开始不掺杂
     *
     * @param updateTime      需要动态修改的布撤防时间
     * @param defaultTime     默认布撤防时间
     * @param isAdjustArming true则在updateTime上加一分钟作为撤防时间，false则减一分钟作为布防时间
     * @return 调整后的时间
     */
    private String adjustTime(String updateTime, String defaultTime, boolean isAdjustArming) {
        // Three cases: an empty updateTime returns defaultTime; a non-empty defaultTime that
        // differs from updateTime is returned unchanged; otherwise updateTime is shifted by one
        // minute. Example: ("23:59", "23:59", true) wraps to "00:00", and ("00:00", "", false)
        // wraps back to "23:59".
        String newTime;
        if (TextUtils.isEmpty(updateTime)) {
            newTime = defaultTime;
        } else if (!TextUtils.isEmpty(defaultTime) && !updateTime.equals(defaultTime)) {
            newTime = defaultTime;
        } else {
            // 默认时间为空或与需要动态修改的时间一致时才需要修改，否则使用默认时间即可
            try {
                // Expects "HH:mm"; a string with no colon or with non-numeric parts throws and
                // falls back to defaultTime, which may itself be empty.
                String[] strArr = updateTime.split(":");
                int hour = Integer.parseInt(strArr[0]);
                int min = Integer.parseInt(strArr[1]);
                if (isAdjustArming) {
                    if (min == 59) {
                        min = 0;
                        hour = hour == 23 ? 0 : hour + 1;
                    } else {
                        min += 1;
                    }
                } else {
                    if (min == 0) {
                        hour = hour == 0 ? 23 : hour - 1;
                        min = 59;
                    } else {
                        min -= 1;
                    }
                }
                // Pads both fields to two digits, e.g. hour 8 and minute 5 become "08:05".
                newTime = String.format("%1$02d:%2$02d", hour, min);
            } catch (Exception e) {
                e.printStackTrace();
                newTime = defaultTime;
            }
        }
        return newTime;
    }

    private Observable<Boolean> saveSystemTime(final int subSystemNo, final SystemTime systemTime) {
        // The SystemTime passed in is a clone, so a failed request leaves the cached schedule
        // untouched; only a non-null response writes the copy back.
        return isapiRequest.setSubSystemTime(subSystemNo, systemTime)
                .map(new Function<Map, Boolean>() {
                    @Override
                    public Boolean apply(Map map) throws Exception {
                        if (map != null) {
                            device.getSubSystem(subSystemNo).setSystemTime(systemTime);
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }

    public Observable<Boolean> setAutoArmingEnable(int subSystemNo, boolean enable) {
        // The cached SystemTime for this subsystem must exist, as clone is called on it directly;
        // editing the clone keeps the cache unchanged until the device confirms.
        SystemTime systemTime = device.getSystemTime(subSystemNo).clone();
        systemTime.setAutoArmingEnable(enable);
        // 如果开启自动布防，需要调整自动布防时间
        if (enable) {
            String autoArmingTime = systemTime.getAutoArming();
            String autoDisArmingTime = systemTime.getAutoDisarming();
            // The arming time is only adjusted when auto-disarming is also on. Example: disarm
            // "08:00" and arm "08:00" gives arm "07:59"; disarm "08:00" and arm "09:00" keeps
            // "09:00". Disabling skips the adjustment entirely.
            if (systemTime.isAutoDisarmingEnable()) {
                // 需要动态调整当前布防时间
                String newTime = adjustTime(autoDisArmingTime, autoArmingTime, false);
                systemTime.setAutoArming(newTime);
            }
        }
        return saveSystemTime(subSystemNo, systemTime);
    }

    public Observable<Boolean> setAutoDisarmingEnable(int subSystemNo, boolean enable) {
        SystemTime systemTime = device.getSystemTime(subSystemNo).clone();
        systemTime.setAutoDisarmingEnable(enable);
        // 如果需要开启自动撤防，要动态调整自动撤防时间
        if (enable) {
            String autoArmingTime = systemTime.getAutoArming();
            String autoDisArmingTime = systemTime.getAutoDisarming();
            // Mirror of setAutoArmingEnable: with arm "22:00" and disarm empty, the disarm time
            // becomes "22:01".
            if (systemTime.isAutoArmingEnable()) {
                // 需要动态调整当前撤防时间
                String newTime = adjustTime(autoArmingTime, autoDisArmingTime, true);
                systemTime.setAutoDisarming(newTime);
            }
        }
        return saveSystemTime(subSystemNo, systemTime);
    }

    /**
     * Only the flag changes; the schedule times are sent as they are cached.
     */
    public Observable<Boolean> setWeekendsExceptEnable(int subSystemNo, boolean enable) {
        SystemTime systemTime = device.getSystemTime(subSystemNo).clone();
        systemTime.setWeekendsExceptEnable(enable);
        return saveSystemTime(subSystemNo, systemTime);
    }

    /**
     * The time string is sent unvalidated, and no one-minute adjustment is applied against the
     * disarm time.
     */
    public Observable<Boolean> setAutoArming(int subSystemNo, String autoArmingTime) {
        SystemTime systemTime = device.getSystemTime(subSystemNo).clone();
        systemTime.setAutoArming(autoArmingTime);
        return saveSystemTime(subSystemNo, systemTime);
    }

    /**
     * Like setAutoArming, the string is stored as given, with no clash check against the arm time.
     */
    public Observable<Boolean> setAutoDisarming(int subSystemNo, String autoDisarmingTime) {
        SystemTime systemTime = device.getSystemTime(subSystemNo).clone();
        systemTime.setAutoDisarming(autoDisarmingTime);
        return saveSystemTime(subSystemNo, systemTime);
    }

    @Override
    public Observable<AlarmHostAbility> prerequisite() {
        // Delegates to a hub business built for the same serial, so the ability comes from that
        // object's stream rather than from this device's cache.
        AxiomHubBusiness hubBusiness = new AxiomHubBusiness(device.getDeviceSerial());
        return hubBusiness.observeAbility();
    }
}
