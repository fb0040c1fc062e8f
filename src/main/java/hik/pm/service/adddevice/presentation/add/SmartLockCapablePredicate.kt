/*
 * Passes a device entity only when it is online; no smart lock capability is checked.
 */
package hik.pm.service.adddevice.presentation.add

import hik.pm.service.adddevice.external.DeviceEntity
import io.reactivex.functions.Predicate

internal object SmartLockCapablePredicate : Predicate<DeviceEntity> {
    override fun test(it: DeviceEntity): Boolean {
        return it.isOnline
    }
}
