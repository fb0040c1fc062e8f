/*
 * Tests whether a port entry's SADP type falls outside the inclusive range 10682368..10747648.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.service.coredata.switches.entity.PortMac
import java.util.function.Predicate

internal class SadpTypeOutOfRangePredicate<T> : Predicate<T> {
    override fun test(t: T): Boolean {
        val type = (t as PortMac).devSadpType?.toLong()
        // 10682368 = 0xA30000 10747648 = 0xA3FF00
        return if (type != null) {
            type !in 10682368..10747648
        } else {
            // A missing type counts as in range, so the test returns false.
            false
        }
    }
}
