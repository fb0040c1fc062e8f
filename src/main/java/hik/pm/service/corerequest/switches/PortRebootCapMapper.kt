/*
 * Converts a parsed port-control capability map into one SwitchPortControlCap per listed entry,
 * for use as an RxJava map step.
 */
package hik.pm.service.corerequest.switches

import hik.pm.service.coredata.switches.entity.SwitchPortControlCap
import io.reactivex.functions.Function

internal class PortRebootCapMapper: Function<MutableMap<*, *>, ArrayList<SwitchPortControlCap>> {
    override fun apply(t: MutableMap<*, *>): ArrayList<SwitchPortControlCap> {
        return parseRebootPortCaps(t);
    }

    private fun parseRebootPortCaps(it: MutableMap<*, *>): ArrayList<SwitchPortControlCap> {
        val list = ArrayList<SwitchPortControlCap>()
        // The key must hold a list of maps, or the cast throws. Any field an entry lacks falls
        // back to port 0 or false, so {"id":3} yields (3, false, false).
        for (cap in it["SwitchPortControlListCap"] as List<Map<String, *>>) {

            val portId = if (cap.containsKey("id")) cap["id"] as Int else 0
            val portRestartEnabled = if (cap.containsKey("portRestartEnabled")) cap["portRestartEnabled"] as Boolean else false
            val cancelAlarmEnabled = if (cap.containsKey("cancelAlarm")) cap["cancelAlarm"] as Boolean else false

            list.add(SwitchPortControlCap(portId, portRestartEnabled, cancelAlarmEnabled))
        }
        return list
    }

    companion object {
        val instance = PortRebootCapMapper()
    }
}
