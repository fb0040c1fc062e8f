/*
 * Groups a stored AC device's wireless clients by SSID, once, while the view model is built. The
 * init block walks each online terminal's BSS entries and adds one TerminalInfoAdapter per client.
 * It then records which SSIDs ended up with clients.
 */
package hik.pm.business.switches.ap.viewmodel

import hik.pm.business.switches.viewmodel.BaseViewModel
import hik.pm.service.coredata.switches.ac.ACDeviceInfo
import hik.pm.service.coredata.switches.ac.TerminalInfoAdapter
import hik.pm.service.coredata.switches.store.SwitchStore

class TerminalListViewModel(deviceSerial: String) : BaseViewModel() {

    /**
     * The store must hold an ACDeviceInfo under this serial, or the cast throws during
     * construction.
     */
    private val device: ACDeviceInfo =
        SwitchStore.instance.getDevice(deviceSerial) as ACDeviceInfo
    /**
     * Keys keep the order in which SSIDs are first met, which also sets the order of
     * nonEmptySsids.
     */
    private val terminalsBySsid: LinkedHashMap<String, ArrayList<TerminalInfoAdapter>> =
        LinkedHashMap()
    val nonEmptySsids: ArrayList<String> = ArrayList()

    init {
        device.onlineDevice.forEach { terminal ->
            terminal.bssClientInfo.forEach { info ->
                if (terminalsBySsid[info.ssid] == null) {
                    // An SSID first seen with clientNum 0 still gets an empty list, so it becomes
                    // a key here but stays out of nonEmptySsids.
                    terminalsBySsid[info.ssid] = ArrayList()
                    if (info.clientNum > 0) {
                        terminalsBySsid[info.ssid]?.run {
                            info.terminalInfo.forEach {
                                // rfFlag comes from the BSS entry, while the other fields come
                                // from the client record.
                                add(
                                    TerminalInfoAdapter(
                                        it.connectTime,
                                        it.devName,
                                        it.devType,
                                        it.rssi,
                                        info.rfFlag,
                                        it.mac
                                    )
                                )
                            }
                        }
                    }
                } else {
                    // Later entries for the same SSID append to its list. For example, two
                    // terminals each reporting 2 clients on one SSID give a list of 4.
                    if (info.clientNum > 0) {
                        terminalsBySsid[info.ssid]?.run {
                            info.terminalInfo.forEach {
                                add(
                                    TerminalInfoAdapter(
                                        it.connectTime,
                                        it.devName,
                                        it.devType,
                                        it.rssi,
                                        info.rfFlag,
                                        it.mac
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        terminalsBySsid.forEach { (ssid, terminals) ->
            if (!terminals.isNullOrEmpty()) {
                nonEmptySsids.add(ssid)
            }
        }
    }

    /**
     * Returns the live map, not a copy, so changes made by callers show up in this view model.
     */
    fun getTerminalsBySsid(): LinkedHashMap<String, ArrayList<TerminalInfoAdapter>> = terminalsBySsid

}
