/*
 * Holds one process-wide, lazily built catalogue of device choices for a selection dialog, plus
 * the listener for wireless network configuration. On first access to instance, the init block
 * walks ten device-type enums in a fixed order and puts a section header before each group. The
 * flat list therefore reads: header, its entries, the next header, and so on. getViewModels hands
 * out that list, and filterViewModels returns a new list of the items whose search text contains a
 * query. setListener and removeListener manage the listeners list, which holds at most one
 * listener at a time.
 */
package hik.pm.service.scanner.device.util

import androidx.annotation.StringRes
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.scanner.device.R
import hik.pm.service.scanner.device.dialog.SelectDeviceViewModel

class SelectDeviceManager private constructor() {
    companion object {
        /**
         * By default lazy initializes under synchronization, so the catalogue is built once even
         * if several threads reach it first; building it looks up strings through Gaia's
         * application context.
         */
        val instance: SelectDeviceManager by lazy {
            GaiaLog.debug("SelectDeviceManager", "初始化")
            SelectDeviceManager()
        }
    }

    private val viewModels = ArrayList<SelectDeviceViewModel>()
    private val listeners: MutableList<OnConfigWirelessNetworkListener> = mutableListOf()

    init {
        /** 1、交换机 */
        addSection(R.string.service_sd_kSwitchDevice)
        for (type in SwitchType.values()) {
            // Each entry's searchName joins the enum prefix and the display name, so a search can
            // match either the model prefix or the name.
            viewModels.add(SelectDeviceViewModel(type.prefix, name = type.deviceName, imageRes = type.iconRes, searchName = type.prefix + type.deviceName))
        }

        /** 2、无线网桥 */
        addSection(R.string.service_sd_kBridge)
        for (type in WirelessRrigeType.values()) {
            viewModels.add(SelectDeviceViewModel(type.prefix, name = type.deviceName, imageRes = type.iconRes, searchName = type.prefix + type.deviceName))
        }

        /** 3、无线AC */
        addSection(R.string.service_sd_kAc)
        for (type in WirelessAcType.values()) {
            viewModels.add(SelectDeviceViewModel(type.prefix, name = type.deviceName, imageRes = type.iconRes, searchName = type.prefix + type.deviceName))
        }

        /** 4、无线AP */
        addSection(R.string.service_sd_kAp)
        for (type in WirelessApType.values()) {
            viewModels.add(SelectDeviceViewModel(type.prefix, name = type.deviceName, imageRes = type.iconRes, searchName = type.prefix + type.deviceName))
        }

        /** 5、智能可视对讲 */
        addSection(R.string.service_sd_kIntercom)
        for (type in SmartIntercomType.values()) {
            viewModels.add(SelectDeviceViewModel(type.prefix, name = type.deviceName, imageRes = type.iconRes, searchName = type.prefix + type.deviceName))
        }

        /** 6、报警主机 */
        addSection(R.string.service_sd_kAlarmHost)
        for (type in AlarmHostType.values()) {
            viewModels.add(SelectDeviceViewModel(type.prefix, name = type.deviceName, imageRes = type.iconRes, searchName = type.prefix + type.deviceName))
        }

        /** 7、智能网络盒子 */
        addSection(R.string.service_sd_kSmartNetBox)
        for (type in SmartNetBoxType.values()) {
            viewModels.add(SelectDeviceViewModel(type.prefix, name = type.deviceName, imageRes = type.iconRes, searchName = type.prefix + type.deviceName))
        }

        /** 8、智能防火墙 */
        addSection(R.string.service_sd_kIntelligentFire)
        for (type in IntelligentFireType.values()) {
            viewModels.add(SelectDeviceViewModel(type.prefix, name = type.deviceName, imageRes = type.iconRes, searchName = type.prefix + type.deviceName))
        }

        /** 9、门禁控制主机 */
        addSection(R.string.service_sd_kAccessControl)
        for (type in AccessControlType.values()) {
            viewModels.add(SelectDeviceViewModel(type.prefix, name = type.deviceName, imageRes = type.iconRes, searchName = type.prefix + type.deviceName))
        }

        /** 10、门铃与门锁  */
        addSection(R.string.service_sd_kFrontBack)
        for (type in FrontBackType.values()) {
            viewModels.add(SelectDeviceViewModel(type.prefix, name = type.deviceName, imageRes = type.iconRes, searchName = type.prefix + type.deviceName))
        }
    }

    /**
     * Returns the backing list itself, not a copy, typed as a read-only List.
     */
    fun getViewModels(): List<SelectDeviceViewModel> {
        return viewModels
    }

    fun filterViewModels(regex: String) : List<SelectDeviceViewModel> {
        val filterViewModels = ArrayList<SelectDeviceViewModel>()
        for (viewModel in viewModels) {
            // Case-insensitive substring match rather than a regular expression, lowercasing with
            // the default locale; for example, the query "ap" matches a searchName that contains
            // "AP".
            if (viewModel.searchName.toLowerCase().contains(regex.toLowerCase())) {
                filterViewModels.add(viewModel)
            }
        }
        return filterViewModels
    }

    private fun addSection(@StringRes strId: Int) {
        val string = getDeviceName(strId)
        val viewModel = SelectDeviceViewModel(name = string)
        // A section header carries only its resolved name and has isSelected set to true.
        viewModel.isSelected = true
        viewModels.add(viewModel)
    }

    fun setListener(listener: OnConfigWirelessNetworkListener) {
        // Clearing first means a new listener replaces any earlier one instead of sitting beside
        // it.
        listeners.clear()
        listeners.add(listener)
    }

    fun removeListener(listener: OnConfigWirelessNetworkListener) {
        // Only a listener that is currently registered is removed; any other call changes nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

}
