/*
 * Returns true for any remote control capability, so it passes all values through.
 */
package hik.pm.service.adddevice.presentation.add

import hik.pm.service.coredata.alarmhost.entity.RemoteCtrlCap
import io.reactivex.functions.Function

internal object RemoteControlAbilityFilter2 : Function<RemoteCtrlCap, Boolean> {
    override fun apply(it: RemoteCtrlCap): Boolean {
        return true
    }

}
