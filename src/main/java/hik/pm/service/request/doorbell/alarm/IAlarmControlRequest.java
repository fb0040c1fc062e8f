/*
 * Reads or sets whether the doorbell is armed, as Observables.
 */
package hik.pm.service.request.doorbell.alarm;

import io.reactivex.Observable;

public interface IAlarmControlRequest {
    Observable<Boolean> getAlarmStatus();

    Observable setAlarm(boolean isArming);
}
