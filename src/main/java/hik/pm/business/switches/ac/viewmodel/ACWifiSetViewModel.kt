/*
 * Loads a switch device's wireless settings and groups the BSS entries into the SSID groups with
 * ids 0, 1 and 2, with at most one entry per frequency band in each group. It then pads any
 * missing group or band with placeholder entries before handing the list to the UI. Saving sends
 * an edited BSS list back through the same device business object. Both load and save report
 * through single-shot events exposed as read-only LiveData. Every subscription joins the base
 * class's disposables.
 */
package hik.pm.business.switches.ac.viewmodel

import androidx.lifecycle.LiveData
import hik.pm.business.switches.viewmodel.BaseViewModel
import hik.pm.business.switches.viewmodel.Resource
import hik.pm.business.switches.viewmodel.SingleLiveEvent
import hik.pm.service.corebusiness.switches.switch_.SwitchDeviceBusiness
import hik.pm.service.coredata.switches.ac.BssParaCfg
import hik.pm.service.coredata.switches.ac.WifiParaCfg
import hik.pm.service.coredata.switches.ac.WirelessSecurity
import hik.pm.service.corerequest.base.RequestException
import io.reactivex.android.schedulers.AndroidSchedulers

class ACWifiSetViewModel(param: Map<*, *>) : BaseViewModel() {

    /**
     * The cast throws when the map lacks this key or holds a non-String under it.
     */
    private val deviceSerial: String = param["KEY_DEVICE_SERIAL"] as String
    private val business = SwitchDeviceBusiness(deviceSerial)

    private val wifiEvent = SingleLiveEvent<Resource<ArrayList<WifiParaCfg>>>()
    private val saveEvent = SingleLiveEvent<Resource<Boolean>>()

    /**
     * Exposes the event only as LiveData, so observers can read results but cannot post them.
     */
    fun getWifiData(): LiveData<Resource<ArrayList<WifiParaCfg>>> {
        return wifiEvent
    }
    fun getSaveData(): LiveData<Resource<Boolean>> {
        return saveEvent
    }

    fun loadWifiConfig() {

        getDisposables().add(business.getWifiInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bssBeanList: ArrayList<BssParaCfg> ->

                    // do SSID group
                    val mWifi = ArrayList<WifiParaCfg>()
                    // Entries whose id is not 0, 1 or 2 are dropped. A second entry for a band
                    // already in its group is ignored, so (id 0, band 0), (id 0, band 1), (id 0,
                    // band 0) gives one group holding the first two entries.
                    bssBeanList.filter { bssBean -> bssBean.id == 0 || bssBean.id == 1 || bssBean.id == 2 }
                            .forEach { bssBean ->
                                val guestList = mWifi.filter { it.id == bssBean.id }
                                if (guestList.isNotEmpty()) {
                                    val germList = guestList[0].BssParaCfg
                                    if (germList.none { it.freqBandFlag == bssBean.freqBandFlag }) {
                                        germList.add(bssBean)
                                    }
                                } else {
                                    val germList = ArrayList<BssParaCfg>()
                                    germList.add(bssBean)
                                    // The group's SSID is taken from the first entry seen with
                                    // that id.
                                    mWifi.add(WifiParaCfg(germList, bssBean.ssid, bssBean.id))
                                }
                            }

                    // Mutates mWifi in place, so the posted list already holds the placeholders.
                    completeWifiList(mWifi)

                    wifiEvent.value = Resource.success(mWifi)

                }, { e: Throwable? ->
                    wifiEvent.value = Resource.error(toErrorMessage(e as RequestException))
                }))
    }

    /**
     * A group with one entry gets a placeholder for the other band, inserted at the index equal to
     * its band flag. For example, a group holding only band 1 gets a band 0 placeholder at index
     * 0, giving [band 0, band 1].
     */
    fun completeWifiList(mWifi: ArrayList<WifiParaCfg>) {
        var guest1Exist = false
        var guest2Exist = false
        var guest3Exist = false
        mWifi.forEach {
            if (it.id == 0) {
                guest1Exist = true
                if (it.BssParaCfg.size < 2) {
                    // 差哪个频段，添加哪个频段默认的bss
                    val freqBandFlag = if (it.BssParaCfg[0].freqBandFlag == 0) 1 else 0
                    it.BssParaCfg.add(freqBandFlag, createDefaultBss(it.id, freqBandFlag))
                }
            }
            if (it.id == 1) {
                guest2Exist = true
                if (it.BssParaCfg.size < 2) {
                    val freqBandFlag = if (it.BssParaCfg[0].freqBandFlag == 0) 1 else 0
                    it.BssParaCfg.add(freqBandFlag, createDefaultBss(it.id, freqBandFlag))
                }
            }
            if (it.id == 2){
                guest3Exist = true
                if (it.BssParaCfg.size < 2){
                    val freqBandFlag = if (it.BssParaCfg[0].freqBandFlag == 0) 1 else 0
                    it.BssParaCfg.add(freqBandFlag, createDefaultBss(it.id, freqBandFlag))
                }
            }
        }
        // Missing groups are inserted at index 0, then 1, then 2. If only group 2 exists, [g2]
        // becomes [g0, g2] and then [g0, g1, g2].
        if (!guest1Exist) {
            val list = ArrayList<BssParaCfg>()
            list.add(createDefaultBss(0, 0))
            list.add(createDefaultBss(0, 1))
            mWifi.add(0, WifiParaCfg(list, "", 0))
        }
        if (!guest2Exist) {
            val list = ArrayList<BssParaCfg>()
            list.add(createDefaultBss(1, 0))
            list.add(createDefaultBss(1, 1))
            mWifi.add(1, WifiParaCfg(list, "", 1))
        }
        if (!guest3Exist) {
            val list = ArrayList<BssParaCfg>()
            list.add(createDefaultBss(2, 0))
            list.add(createDefaultBss(2, 1))
            mWifi.add(2, WifiParaCfg(list, "", 2))
        }
    }

    /**
     * Builds a placeholder entry for the given id and band, with empty strings and a security
     * object whose only non-null value is "none".
     */
    private fun createDefaultBss(id: Int, freqBandFlag: Int): BssParaCfg {
        val wirelessSecurity = WirelessSecurity(null, null, null, "none")
        return BssParaCfg(false, freqBandFlag, false, id, "", 32,
                "", false, false, "ap", wirelessSecurity)
    }

    fun saveBssList(list: ArrayList<BssParaCfg>) {

        // setValue is used directly, so this must be called on the main thread. doOnSubscribe runs
        // on the subscribing thread, not the observeOn scheduler.
        getDisposables().add(business.setWifiInfo(list)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Loading is posted when the request starts, before the result arrives.
                    saveEvent.value = Resource.loading()
                }.subscribe({
                    // Posts the Boolean that the save call emits, not a fixed true.
                    saveEvent.value = Resource.success(it)
                }, {
                    // The error text comes from the base class's toErrorMessage.
                    saveEvent.value = Resource.error(toErrorMessage(it as RequestException))
                }))
    }
}
