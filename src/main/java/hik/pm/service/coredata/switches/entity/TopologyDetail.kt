/*
 * Pairs a port number with the cloud devices grouped under it.
 */
package hik.pm.service.coredata.switches.entity

import hik.pm.service.cloud.device.model.CloudDevice

data class TopologyDetail(
        val port: Int,
        val deviceList: MutableList<CloudDevice>
)
