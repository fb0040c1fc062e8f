package hik.pm.service.corebusiness.switches.topology

import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.coredata.switches.entity.SwitchDeviceInfo
import hik.pm.service.coredata.switches.store.SwitchStore

/**
 * Picks the root (the saved root if it is a layer-3 switch, else the logical root),
 * builds the topologies with it and then re-roots on the saved root if they differ.
 */
internal object TopologyStructureLoader {
    suspend fun load(business: TopologyBusiness2, topologyDevices: List<CloudDevice>) {
        val onlineFilter: (SwitchDeviceInfo) -> Boolean = business.getOnlineSwitchFilter()
        val onlineDevices: List<SwitchDeviceInfo> = SwitchStore.instance.getAllDevices().filter(onlineFilter)

        val savedRoot: SwitchDeviceInfo? = business.findSavedSwitch(onlineDevices)
        // The saved root is built on directly only if it passes the layer-3 check.
        val savedRootInThree: Boolean = savedRoot != null && business.filterThreeLayerSwitch(listOf(savedRoot)).isNotEmpty()

        val logicalRoot: SwitchDeviceInfo = business.findLogicalRoot(onlineDevices)

        // 选择 root
        val rootDevice: CloudDevice
        if (savedRootInThree) {
            rootDevice = savedRoot!!.cloudDevice
            business.turnOnSadpIfNeeded(rootDevice)
        } else {
            // SADP is turned on only for a layer-3 logical root, but the logical root is used
            // either way.
            if (business.filterThreeLayerSwitch(listOf(logicalRoot)).isNotEmpty()) {
                business.turnOnSadpIfNeeded(logicalRoot.cloudDevice)
            }
            rootDevice = logicalRoot.cloudDevice
        }

        business.buildTopologiesWithRoot(rootDevice, topologyDevices)

        // 重置 root，将保存的根设备设置为 root
        if (savedRoot != null && rootDevice != savedRoot.cloudDevice) {
            val topologyStructure = business.topologyManager.getTopologies().first()
            // Throws NoSuchElementException if the saved root is not in that topology.
            val savedRootNode = topologyStructure.switchNodeList.first { it.element.device == savedRoot.cloudDevice }
            business.reRoot(topologyStructure, savedRootNode, false)
        }
    }
}
