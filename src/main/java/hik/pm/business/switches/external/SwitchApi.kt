/*
 * Implements ISwitchApi as the module's entry point. initDeviceDispatcher registers a cloud
 * dispatcher that mirrors accepted devices into SwitchStore as typed entities. The start methods
 * launch the AC, AP, switch detail or topology screens. startSwitchDetailActivity reads the entity
 * back from SwitchStore, so it opens a screen only for serials the dispatcher has already added.
 * The virtual entry points skip the store and mark the intent with KEY_VIRTUAL instead.
 */
package hik.pm.business.switches.external

import android.content.Context
import android.content.Intent

import hik.pm.business.switches.ac.ui.ACDetailActivity
import hik.pm.business.switches.ac.utils.AcUtils
import hik.pm.business.switches.ap.view.APDetailActivity
import hik.pm.business.switches.api.ISwitchApi
import hik.pm.business.switches.common.SwitchConstant.KEY_DEVICE_SERIAL
import hik.pm.business.switches.common.SwitchConstant.KEY_VIRTUAL
import hik.pm.business.switches.topo.TopoActivity
import hik.pm.business.switches.view.SwitchDetailActivity
import hik.pm.frame.gaia.annotations.BindApi
import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.cloud.device.DeviceDispatcher
import hik.pm.service.cloud.device.DeviceDispatcherController
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.coredata.switches.ac.ACDeviceInfo
import hik.pm.service.coredata.switches.ac.APDevice
import hik.pm.service.coredata.switches.entity.SwitchDeviceInfo
import hik.pm.service.coredata.switches.entity.WirelessBridgeDeviceInfo
import hik.pm.service.coredata.switches.store.SwitchStore
import hik.pm.service.coredata.switches.store.TopologyManager
import hik.pm.service.ezviz.device.model.DeviceCategory
import hik.pm.service.ezviz.device.model.DeviceSubCategory

@BindApi
class SwitchApi : ISwitchApi {

    override fun initDeviceDispatcher() {
        DeviceDispatcherController.addDispatcher(object : DeviceDispatcher() {
            // Empties the store when the dispatcher starts, so the stored entries are only the
            // devices delivered afterwards.
            override fun onStart() {
                SwitchStore.instance.clearDevices()
            }

            // UNKNOWN-category devices are accepted as well. Unless their subCategory matches a
            // case in addDeviceInfo, they are stored as plain SwitchDeviceInfo.
            override fun accepts(device: CloudDevice): Boolean {
                return device.category == DeviceCategory.SWITCH || device.category == DeviceCategory.UNKNOWN
            }

            override fun onDevicesRefreshed(deviceList: List<CloudDevice>) {
                for (cloudDevice in deviceList) {
                    addDeviceInfo(cloudDevice)
                }
            }

            override fun onDeviceAdded(device: CloudDevice) {
                addDeviceInfo(device)
            }

            override fun onDeviceDeleted(device: CloudDevice) {
                SwitchStore.instance.deleteDevice(device.serialNo)
            }

            // The entity subclass is chosen by subCategory, and any other subcategory falls back
            // to SwitchDeviceInfo. ACDeviceInfo here is the coredata type, not the common data
            // class of the same name.
            private fun addDeviceInfo(cloudDevice: CloudDevice) {
                val entityDeviceInfo: SwitchDeviceInfo
                when (cloudDevice.subCategory) {
                    DeviceSubCategory.WIRELESSBRIGE_SUB -> entityDeviceInfo = WirelessBridgeDeviceInfo()
                    DeviceSubCategory.SWITCH_SUB -> entityDeviceInfo = SwitchDeviceInfo()
                    DeviceSubCategory.AC -> entityDeviceInfo = ACDeviceInfo()
                    DeviceSubCategory.AP -> entityDeviceInfo = APDevice()
                    else -> entityDeviceInfo = SwitchDeviceInfo()
                }
                // The cloud device and the EZVIZ RType are set before the entity enters the store,
                // so readers of the store see them already filled in.
                entityDeviceInfo.cloudDevice = cloudDevice
                entityDeviceInfo.setRType(EntityDevice.RType.EZVIZ)
                SwitchStore.instance.addDevice(entityDeviceInfo)
            }
        })
    }

    /**
     * Routes by the stored entity's runtime type, and every branch passes the serial under
     * KEY_DEVICE_SERIAL. If the serial is not in SwitchStore, nothing is started and no error is
     * raised.
     */
    override fun startSwitchDetailActivity(context: Context, deviceSerial: String) {
        val entityDeviceInfo = SwitchStore.instance.getDevice(deviceSerial)
        if (entityDeviceInfo != null) {
            if (entityDeviceInfo is ACDeviceInfo) {
                val intent = Intent(context, ACDetailActivity::class.java)
                intent.putExtra(KEY_DEVICE_SERIAL, deviceSerial)
                context.startActivity(intent)
            } else if (entityDeviceInfo is APDevice) {
                val intent = Intent(context, APDetailActivity::class.java)
                intent.putExtra(KEY_DEVICE_SERIAL, deviceSerial)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, SwitchDetailActivity::class.java)
                intent.putExtra(KEY_DEVICE_SERIAL, deviceSerial)
                context.startActivity(intent)
            }
        }
    }

    override fun startTopologyActivity(context: Context) {
        val intent = Intent(context, TopoActivity::class.java)
        context.startActivity(intent)
    }

    override fun clearTopologyList() {
        TopologyManager.removeAll()
    }

    /**
     * Returns the value AcUtils.getApAntennaCount gives for the serial, unchanged.
     */
    override fun getApImage(deviceSerial: String): Int {
        return AcUtils.getApAntennaCount(deviceSerial)
    }

    /**
     * Uses the fixed serial "virtual_switch" with KEY_VIRTUAL set to true, and does not check
     * SwitchStore first.
     */
    override fun startVirtualSwitchActivity(context: Context) {
        val intent = Intent(context, SwitchDetailActivity::class.java)
        intent.putExtra(KEY_DEVICE_SERIAL, "virtual_switch")
        intent.putExtra(KEY_VIRTUAL, true)
        context.startActivity(intent)
    }

    /**
     * Opens the same topology screen as startTopologyActivity, with only KEY_VIRTUAL added.
     */
    override fun startVirtualTopology(context: Context) {
        val intent = Intent(context, TopoActivity::class.java)
        intent.putExtra(KEY_VIRTUAL, true)
        context.startActivity(intent)
    }
}
