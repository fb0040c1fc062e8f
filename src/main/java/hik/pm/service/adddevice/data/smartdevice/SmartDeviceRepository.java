/*
 * Declares two operations that add a device under a room ID, each returning an RxJava Observable
 * of Boolean.
 */
package hik.pm.service.adddevice.data.smartdevice;

import io.reactivex.Observable;

public interface SmartDeviceRepository {
    Observable<Boolean> addSmartDevice(int roomID, AddSmartDevice smartDevice);
    Observable<Boolean> addEzvizOrDetectorDevice(int roomID);
}
