/*
 * Gives an ascending order, so a switch with a smaller rank comes first.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.service.coredata.switches.entity.SwitchDeviceInfo
import hik.pm.service.ezviz.device.model.DeviceModel

/**
 * Orders switches by device rank, then by serial number.
 */
internal object SwitchDeviceRankComparator : Comparator<SwitchDeviceInfo> {
    override fun compare(o1: SwitchDeviceInfo, o2: SwitchDeviceInfo): Int {
        // Both cloud devices must be DeviceModel instances, or the cast throws; rank ties fall
        // through to serial numbers.
        val rankR = (o1.cloudDevice as DeviceModel).rank.compareTo((o2.cloudDevice as DeviceModel).rank)
        return if (rankR == 0) {
            o1.cloudDevice.serialNo.compareTo(o2.cloudDevice.serialNo)
        } else {
            rankR
        }
    }
}
