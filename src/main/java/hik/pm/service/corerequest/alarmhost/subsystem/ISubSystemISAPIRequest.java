/*
 * Declares HTTP-based subsystem operations, each returned as an RxJava Observable: time reads and
 * writes, arming, disarming and alarm clearing, either by subsystem number or by a caller-built
 * body.
 */
package hik.pm.service.corerequest.alarmhost.subsystem;

import hik.pm.service.coredata.alarmhost.entity.SystemTime;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface ISubSystemISAPIRequest {
    Observable<List<SystemTime>> getSubSystemTimes();

    Observable<Map> disarm(int subSystemNo);

    Observable<Map> setSubSystemTime(int subSystemNo, SystemTime systemTime);

    Observable<Map> armWithWays(int subSystemNo, String ways);

    Observable<Map> armWithBody(String armBody);

    Observable<Map> clearAlarm(int subSystemNo);

    Observable<Map> disarmWithBody(String disarmBody);
}
