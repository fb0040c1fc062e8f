/*
 * Turns a list of RxJava notifications into an observable that emits one list of the entities
 * whose smart indoor capability, read from the indoor device store by serial number, carries the
 * same serial. Online state is not checked here, unlike in the smart lock variant.
 */
package hik.pm.service.adddevice.presentation.add

import hik.pm.service.adddevice.external.DeviceEntity
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.functions.Function

class VisualIntercomDevicesFunction(private val entities: List<DeviceEntity>) :
    Function<List<Notification<Boolean>>, Observable<List<DeviceEntity>>> {

    override fun apply(notifications: List<Notification<Boolean>>): Observable<List<DeviceEntity>> {
        return getVisualIntercomDevices(notifications)
    }

    private fun getVisualIntercomDevices(notifications: List<Notification<Boolean>>): Observable<List<DeviceEntity>> {
        return Observable.create { emitter ->
            val visualIntercomDevices = ArrayList<DeviceEntity>()
            // Each entity is checked again for every onNext notification, and the contains check
            // keeps one copy, so three onNext notifications still list a matching device once;
            // error and completion notifications add nothing.
            notifications.forEach { notification ->
                entities.forEach { device ->
                    if (notification.isOnNext) {
                        val indoorDevice =
                            IndoorDeviceStore.getInstance().getDeviceBySerial(device.serialNo)
                        val smartDevice = indoorDevice.getSmartIndoorCapability()
                        if (device.serialNo == smartDevice.getSerialNo()) {
                            if (!visualIntercomDevices.contains(device)) {
                                visualIntercomDevices.add(device)
                            }
                        }
                    }
                }
            }

            emitter.onNext(visualIntercomDevices)
            emitter.onComplete()
        }
    }
}
