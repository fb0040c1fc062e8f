/*
 * Declares host-level operations in which every member except checkAlarmBox returns an RxJava
 * Observable, so results arrive by subscribing. Most actions and setters emit a Boolean, while the
 * getters emit the ability, an Integer zone status or lists of entities.
 */
package hik.pm.service.corebusiness.alarmhost.host;

import java.util.List;

import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.PhoneParam;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;
import hik.pm.service.coredata.alarmhost.entity.WhitePhone;
import io.reactivex.Observable;

/**
 * The alarm host's host-level requests, as AlarmHostBusiness implements them.
 */
public interface IAlarmHostBusiness {
    Observable<AlarmHostAbility> getAbility();

    Observable<Integer> getZoneStatus();

    Observable<Boolean> getSubSystemStatus();

    Observable<Boolean> setSubSystemArming(int subSystemId);

    /**
     * Schedules are read and written per subsystem id, and the setter takes a list for that
     * subsystem.
     */
    Observable<List<TimeSchedule>> getTimeScheduleList(int subSystemId);

    Observable<Boolean> setTimeScheduleList(int subSystemId, List<TimeSchedule> timeSchedules);

    Observable<List<PhoneParam>> getPhoneParamList();

    /**
     * Phone parameters and white-list phones are added and removed by passing the entity itself.
     */
    Observable<Boolean> addPhoneParam(PhoneParam phoneParam);

    Observable<Boolean> deletePhoneParam(PhoneParam phoneParam);

    Observable<List<WhitePhone>> getWhitePhoneList();

    Observable<Boolean> addWhitePhone(WhitePhone whitePhone);

    Observable<Boolean> deleteWhitePhone(WhitePhone whitePhone);

    Observable<Boolean> resetAlarmHost();

    Observable<Boolean> getHostStatus();

    Observable<Boolean> setAlarmHostEnabled(boolean enabled);

    Observable<Boolean> syncAlarmBoxConfig();

    Observable<Boolean> setMotionAlarmEnable2(boolean enable);

    Observable<Boolean> setMotionUploadCenter(boolean enable);

    Observable<Boolean> setMotionAlarmLinkage(boolean enable);

    Observable<Boolean> setHideAlarmEnable2(boolean enable);

    Observable<Boolean> setVideoUploadCenter(boolean enable);

    Observable<Boolean> setVideoAlarmLinkage(boolean enable);

    /**
     * The only synchronous member: it returns a Boolean directly for the given device serial
     * instead of an Observable.
     */
    Boolean checkAlarmBox(String deviceSerial);

    Observable<Boolean> setAlarmLinkageEnable(boolean enable);

    Observable<Boolean> getAxiomHubStatus();
}
