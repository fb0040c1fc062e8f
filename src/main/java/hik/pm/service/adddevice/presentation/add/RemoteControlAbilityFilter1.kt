/*
 * Returns true for any alarm host ability, so it lets every value through.
 */
package hik.pm.service.adddevice.presentation.add

import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility
import io.reactivex.functions.Function

internal object RemoteControlAbilityFilter1 : Function<AlarmHostAbility, Boolean> {
    override fun apply(it: AlarmHostAbility): Boolean {
        return true
    }
}
