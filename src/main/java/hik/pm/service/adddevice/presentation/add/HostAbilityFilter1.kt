/*
 * Accepts every alarm host ability it is given, so it passes all values through.
 */
package hik.pm.service.adddevice.presentation.add

import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility
import io.reactivex.functions.Function

internal object HostAbilityFilter1 : Function<AlarmHostAbility, Boolean> {
    override fun apply(it: AlarmHostAbility): Boolean {
        return true
    }
}
