/*
 * Turns a list of RxJava notifications into an observable that emits one list of online entities
 * whose indoor device record, looked up by serial number, supports the net box smart lock. The
 * list is built at subscription, then emitted once before the observable completes.
 */
package hik.pm.service.adddevice.presentation.add

import hik.pm.service.adddevice.external.DeviceEntity
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.functions.Function

class SmartLockDevicesFunction(private val entities: List<DeviceEntity>) :
    Function<List<Notification<Boolean>>, Observable<List<DeviceEntity>>> {

    override fun apply(notifications: List<Notification<Boolean>>): Observable<List<DeviceEntity>> {
        return getSmartLockDevices(notifications)
    }

    private fun getSmartLockDevices(notifications: List<Notification<Boolean>>): Observable<List<DeviceEntity>> {
        return Observable.create { emitter ->
            val smartLockDevices = ArrayList<DeviceEntity>()
            // Entities are checked again for each onNext notification, and the contains check
            // keeps one copy, so two onNext notifications still list each device once; with no
            // onNext notification the list is empty.
            notifications.forEach { notification ->
                entities.forEach { device ->
                    if (notification.isOnNext) {
                        val indoorDevice =
                            IndoorDeviceStore.getInstance().getDeviceBySerial(device.serialNo)

                        val supportNetBoxSmartLock = indoorDevice.isSupportNetBoxSmartLock()
                        if (device.isOnline && supportNetBoxSmartLock && !smartLockDevices.contains(
                                device
                            )
                        ) {
                            smartLockDevices.add(device)
                        }
                    }
                }
            }
            emitter.onNext(smartLockDevices)
            emitter.onComplete()
        }
    }
}
