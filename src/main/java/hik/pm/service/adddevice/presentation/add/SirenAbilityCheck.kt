/*
 * Looks up the alarm host ability for the entity's serial number in the alarm host store, discards
 * it, and returns true for any input.
 */
package hik.pm.service.adddevice.presentation.add

import hik.pm.service.adddevice.external.DeviceEntity
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore
import io.reactivex.functions.Function

internal class SirenAbilityCheck(private val entity: DeviceEntity) : Function<Boolean, Boolean> {

    override fun apply(it: Boolean): Boolean {
        AlarmHostStore.getInstance().getDevice(entity.serialNo).alarmHostAbility
        return true
    }
}
