/*
 * Wraps one cloud device with its topology details, IP address, MAC and port states, all but the
 * device mutable with empty defaults.
 */
package hik.pm.service.coredata.switches.entity

import hik.pm.service.cloud.device.model.CloudDevice

data class TopologyDeviceInfo(
        val device: CloudDevice,
        var topologyList: List<TopologyDetail> = ArrayList(),
        var ipAddress: String = "",
        var mac: String = "",
        var portStateList: List<SwitchPortState> = emptyList()
)
