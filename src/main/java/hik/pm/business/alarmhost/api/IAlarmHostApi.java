/*
 * Contract of the alarm-host module. It opens the module's pages, refreshes the device list,
 * reports a device's status as an Observable, and runs initRealm and destroy.
 */
package hik.pm.business.alarmhost.api;

import android.content.Context;

import io.reactivex.Observable;

public interface IAlarmHostApi {

    void updateDeviceList();

    void startAlarmHostDetailPage(Context context, String serialNumber);

    void startReviewActivity(Context context, ReviewParam param);

    Observable<Boolean> getAlarmHostStatus(String deviceSerial);

    void initRealm(Context context, int version);

    void destroy();
}
