/*
 * Splits the AC controller's added APs into online and offline lists for display. loadDevice must
 * run first; it looks up the controller and fills both lists from its apAddedList.
 */
package hik.pm.business.switches.ap.viewmodel

import hik.pm.business.switches.viewmodel.BaseViewModel
import hik.pm.service.coredata.switches.ac.ACDeviceInfo
import hik.pm.service.coredata.switches.ac.ApInfo
import hik.pm.service.coredata.switches.ac.ApStatus
import hik.pm.service.coredata.switches.store.SwitchStore

class APListViewModel : BaseViewModel() {
    fun getApAddedList(): ArrayList<ApInfo> = apAddedList

    lateinit var deviceSerial: String

    private lateinit var acDeviceInfo: ACDeviceInfo
    private var apAddedList = ArrayList<ApInfo>()
    var onlineApList = ArrayList<ApInfo>()
    var offlineApList = ArrayList<ApInfo>()

    fun loadDevice(typeId: String) {
        deviceSerial = typeId
        // The serial must map to an ACDeviceInfo in SwitchStore, or this throws.
        acDeviceInfo = SwitchStore.instance.getDevice(deviceSerial)!! as ACDeviceInfo
        classifyAps()
    }

    private fun classifyAps() {
        apAddedList = acDeviceInfo.apAddedList
        onlineApList.clear()
        offlineApList.clear()
        for (device in apAddedList) {
            // APs with an empty status go into neither list. Any non-empty status other than the
            // offline state counts as online.
            if (device.apStatus.isNotEmpty()) {
                if (device.apStatus == ApStatus.OFFLINE.state) {
                    offlineApList.add(device)
                } else {
                    onlineApList.add(device)
                }
            }
        }
    }
}
