/*
 * Reads and changes a doorbell's arming state through AlarmControlRequest and copies each result
 * onto the Doorbell object, with subscription moved to the IO scheduler.
 */
package hik.pm.service.business.doorbell.alarm;

import hik.pm.service.data.doorbell.entity.Doorbell;
import hik.pm.service.request.doorbell.alarm.AlarmControlRequest;
import hik.pm.service.request.doorbell.alarm.IAlarmControlRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class AlarmControlBusiness implements IAlarmControlBusiness {

    private Doorbell doorbell;
    private IAlarmControlRequest request;

    public AlarmControlBusiness(Doorbell doorbell) {
        this.doorbell = doorbell;
        this.request = new AlarmControlRequest(doorbell);
    }

    /**
     * Caches each reported arming value on the doorbell and passes the same value on.
     */
    public Observable<Boolean> loadArmingStatus() {
        final Observable<Boolean> alarmStatus = request.getAlarmStatus();
        return alarmStatus.map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean isArming) {
                doorbell.setArming(isArming);
                return isArming;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * doOnNext stores the requested value whenever setAlarm emits, whatever it emits; if it errors
     * or never emits, the cache is left unchanged.
     */
    public Observable updateArming(final boolean isArming) {
        final Observable observable = request.setAlarm(isArming);
        return observable.doOnNext(new Consumer() {
            @Override
            public void accept(Object o) {
                doorbell.setArming(isArming);
            }
        }).subscribeOn(Schedulers.io());
    }
}
