/*
 * Turns a list of RxJava notifications into an observable that emits one map from serial number to
 * device entity, covering each entity whose cached capability record carries the same serial.
 * Video intercom devices are checked against the smart indoor capability in the indoor device
 * store; all other categories are checked against the alarm host ability in the alarm host store.
 * The scan runs at subscription, then emits the map once and completes.
 */
package hik.pm.service.adddevice.presentation.add

import hik.pm.service.adddevice.external.DeviceEntity
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore
import hik.pm.service.ezviz.device.model.DeviceCategory
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.functions.Function

class AllAbilityDevicesFunction(private val entities: List<DeviceEntity>) :
    Function<List<Notification<Boolean>>, Observable<Map<String, DeviceEntity>>> {
    override fun apply(notifications: List<Notification<Boolean>>): Observable<Map<String, DeviceEntity>> {
        return getAllAbilityDevices(notifications)
    }

    private fun getAllAbilityDevices(notifications: List<Notification<Boolean>>): Observable<Map<String, DeviceEntity>> {
        return Observable.create { emitter ->
            val deviceAbilityInfos = HashMap<String, DeviceEntity>()
            // Every entity is checked again for each onNext notification, while error and
            // completion notifications are skipped, so with no onNext notification the emitted map
            // is empty. Keying by serial keeps one entry per device: two onNext notifications and
            // three matching entities still give three entries.
            notifications.forEach { notification ->
                entities.forEach { device ->
                    if (notification.isOnNext) {
                        // 可视对讲设备
                        if (device.category == DeviceCategory.VIDEO_INTERCOM) {
                            val indoorDevice =
                                IndoorDeviceStore.getInstance().getDeviceBySerial(device.serialNo)
                            val smartIndoorCapability = indoorDevice.getSmartIndoorCapability()

                            // A null capability, or one whose serial differs, leaves the device
                            // out.
                            smartIndoorCapability?.let {
                                if (device.serialNo == it.serialNo) {
                                    deviceAbilityInfos[device.serialNo] = device
                                }
                            }
                        } else {
                            // 安防设备
                            val abilityDevice =
                                AlarmHostStore.getInstance().getDevice(device.serialNo)
                            // A null ability, or one whose serial differs, leaves the device out.
                            abilityDevice.alarmHostAbility?.let {
                                if (device.serialNo == it.serialNo) {
                                    deviceAbilityInfos[device.serialNo] = device
                                }
                            }
                        }
                    }
                }
            }
            emitter.onNext(deviceAbilityInfos)
            emitter.onComplete()
        }
    }
}
