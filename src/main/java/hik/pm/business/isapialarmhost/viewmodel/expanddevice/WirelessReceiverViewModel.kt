/*
 * Shows the name and address of one extension module of the shared alarm host device through
 * data-binding fields, which loadModuleInfo fills.
 */
package hik.pm.business.isapialarmhost.viewmodel.expanddevice

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.service.corebusiness.alarmhost.host.AxiomHubBusiness
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice

class WirelessReceiverViewModel(private val moduleIndex: Int) : ViewModel() {
    private val device: AlarmHostDevice = AlarmHostModelStore.getInstance().device
    val name = ObservableField("")//模块名称
    val address = ObservableField<String>()

    fun loadModuleInfo() {
        // A negative index, or no module at that index, leaves the fields at their start values:
        // an empty name and a null address.
        if (moduleIndex > -1) {
            val module = device.getExtensionModule(moduleIndex)
            if (module != null) {
                name.set(module.name)
                address.set(module.address.toString())
            }
        }
    }

    fun initHubBusiness() {
        AxiomHubBusiness(device.deviceSerial)
    }
}
