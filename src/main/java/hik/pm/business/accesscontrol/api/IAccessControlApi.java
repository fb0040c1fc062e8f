/*
 * Declares the module's public entry points: refreshing the device list, opening a device's detail
 * page, and observing a door's status by serial number.
 */
package hik.pm.business.accesscontrol.api;

import android.content.Context;

import hik.pm.service.data.accesscontrol.entity.device.Door;

import io.reactivex.Observable;

public interface IAccessControlApi {

    void updateDeviceList();

    void startAccessControlDetailPage(Context context, String serialNo);

    Observable<Door> getDoorStatus(String serialNo);
}
