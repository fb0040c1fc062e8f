/*
 * Matches items whose serialNo is listed; every item must be a CloudDevice, or the cast throws.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.service.cloud.device.model.CloudDevice
import java.util.function.Predicate

class CloudDeviceSerialPredicate<T>(val serialNos: List<String>) : Predicate<T> {
    override fun test(t: T): Boolean = serialNos.contains((t as CloudDevice).serialNo)
}
