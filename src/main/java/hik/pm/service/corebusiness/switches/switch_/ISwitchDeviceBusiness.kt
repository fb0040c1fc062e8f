/*
 * Declares the Rx operations a switch-type device business offers: state and configuration reads,
 * port control, wireless and AC radio settings, and Wi-Fi settings. Several reads return only
 * Observable<Boolean>, so the data they fetch does not travel through those streams. The caps and
 * Wi-Fi reads emit their result objects instead.
 */
package hik.pm.service.corebusiness.switches.switch_

import hik.pm.service.coredata.switches.ac.BssParaCfg
import hik.pm.service.coredata.switches.ac.RfParaCapList
import hik.pm.service.coredata.switches.entity.ACRfParaCapList
import hik.pm.service.coredata.switches.entity.RfParaCfg
import hik.pm.service.coredata.switches.entity.RfParaInfoList
import hik.pm.service.coredata.switches.entity.SwitchPortControlCap
import hik.pm.service.coredata.switches.entity.SwitchPortControlEnum
import io.reactivex.Observable

/**
 * The requests of a switch, wireless bridge, AC or AP device, as SwitchDeviceBusiness serves them.
 */
interface ISwitchDeviceBusiness {

    fun getDeviceState(): Observable<Boolean>

    fun getPortControlCaps(): Observable<ArrayList<SwitchPortControlCap>>

    fun getSwitchConfig(): Observable<Boolean>

    fun setPortControl(id: Int, switchControlEnum: SwitchPortControlEnum): Observable<Boolean>

    fun getWirelessInfo(): Observable<Boolean>

    /**
     * This AC variant takes an RfParaInfoList, while setRfParaCfg takes a list of RfParaCfg.
     */
    fun setAcRfInfo(acRfInfo: RfParaInfoList): Observable<Boolean>

    fun getAcRfParaCaps(): Observable<ACRfParaCapList>

    fun refreshAcDeviceInfo(): Observable<Boolean>

    fun getWifiInfo(): Observable<ArrayList<BssParaCfg>>

    fun setWifiInfo(wifiInfo: ArrayList<BssParaCfg>): Observable<Boolean>

    fun getRfParaCaps(): Observable<RfParaCapList>

    fun setRfParaCfg(rfPara: ArrayList<RfParaCfg>): Observable<Boolean>
}
