/*
 * Lets the user choose what triggers a wireless siren and saves that choice to the alarm host.
 * loadSiren must run first: it fetches the siren from the shared device, builds the parallel code
 * and label lists, and posts the current row index. saveLinkage then maps a chosen row back to a
 * linkage code or a zone id. It sends that through the hub expand-device business and posts
 * loading, then the saved label or an error message.
 */
package hik.pm.business.isapialarmhost.viewmodel.expanddevice

import androidx.lifecycle.MutableLiveData

import hik.pm.business.isapialarmhost.view.manager.OutputDataManager
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.BaseViewModel
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.service.corebusiness.alarmhost.expanddevice.HubExpandDeviceBusiness
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice
import hik.pm.service.coredata.alarmhost.entity.Siren
import hik.pm.service.isapi.error.ErrorManager
import hik.pm.tool.utils.CheckUtil

import io.reactivex.android.schedulers.AndroidSchedulers

class SirenLinkageSettingViewModel : BaseViewModel() {
    /**
     * Read once from the shared model store when the view model is created; the business object
     * below is bound to this device's serial.
     */
    private val device: AlarmHostDevice = AlarmHostModelStore.getInstance().device

    /**
     * Set only by loadSiren; findLinkagePosition and saveLinkage read it, so loadSiren has to run
     * before them.
     */
    private lateinit var siren: Siren

    /**
     * Linkage codes in row order; "zone" is always added once, as the last entry.
     */
    private var linkageList: ArrayList<String> = ArrayList()

    /**
     * Row labels: one per named code, then one per zone, so this list can be longer than
     * linkageList. Example: four named codes and three zones give 5 codes and 7 labels, with row 4
     * as the first zone.
     */
    val linkageDescList: ArrayList<String> = ArrayList()

    val linkageIndexLiveData = MutableLiveData<Event<Resource<Int>>>()

    val linkageDescLiveData = MutableLiveData<Event<Resource<String>>>()

    private val expandDeviceBusiness: HubExpandDeviceBusiness

    init {
        expandDeviceBusiness = HubExpandDeviceBusiness(device.deviceSerial)
    }

    fun loadSiren(sirenId: Int) {
        siren = device.getWirelessSiren(sirenId)
        CheckUtil.checkNotNull(siren)
        buildLinkageList("alarm,arming,disarming,manualCtrl,zone")
        val index = findLinkagePosition(linkageList)
        linkageIndexLiveData.value = Event(Resource.success(index))
    }

    private fun buildLinkageList(linkageRange: String) {
        val rangeArray = linkageRange.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (rangeItem in rangeArray) {
            // The zone code adds one code but a label for every zone on the device, in device
            // order.
            if (rangeItem == "zone") {
                linkageList.add(rangeItem)
                for (zone in device.zoneList) {
                    linkageDescList.add(zone.zoneName)
                }
                continue
            }

            val name = OutputDataManager.getInstance().getLinkageName(rangeItem)
            // Codes with no display name are skipped, which shifts the later rows up.
            if (name != null) {
                linkageList.add(rangeItem)
                linkageDescList.add(name)
            }
        }
    }

    // Returns -1 when the siren is linked to a zone that cannot be resolved
    private fun findLinkagePosition(range: List<String>): Int {
        val linkageItem = siren.linkage
        // A zone linkage is found by the name of the first zone in its event list; a name missing
        // from the labels gives row 0.
        if (linkageItem == "zone") {
            val zoneEvents = siren.zoneEvent
            if (zoneEvents != null && zoneEvents.isNotEmpty()) {
                val zone = device.getZone(zoneEvents[0])
                if (zone != null) {
                    val zoneName = zone.zoneName
                    for (i in linkageDescList.indices) {
                        if (linkageDescList[i] == zoneName) {
                            return i
                        }
                    }
                    return 0
                }
            }
        } else {
            // The other codes come before the zone labels, so their code index is also their label
            // row, e.g. "arming" gives 1 when every name resolves; an unknown code gives 0.
            for (i in range.indices) {
                if (range[i] == linkageItem) {
                    return i
                }
            }
            return 0
        }
        return -1
    }

    fun saveLinkage(position: Int) {
        // Rows past the code list, the second and later zones, have no code of their own and get
        // an empty one.
        val desc: String = if (position < linkageList.size) {
            linkageList[position]
        } else {
            ""
        }

        // Stays 0 when the chosen label matches no zone name; otherwise the first zone with that
        // name supplies the id.
        var zoneId = 0
        for (zone in device.zoneList) {
            if (linkageDescList[position] == zone.zoneName) {
                zoneId = zone.id
                break
            }
        }

        // a zone's row links the siren to that zone (the rows past the first zone have no own linkage entry)
        compositeDisposable.add(expandDeviceBusiness.updateSirenLinkage(siren, if (zoneId != 0) "zone" else desc,
                if (zoneId != 0) intArrayOf(zoneId) else intArrayOf())
            .doOnSubscribe { linkageDescLiveData.value = Event(Resource.loading()) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The posted label comes from the chosen row, not from the device.
                val linkageDesc = linkageDescList[position]
                linkageDescLiveData.value = Event(Resource.success(linkageDesc))
            }, {
                // Failures are converted to the host error type, and only its message is posted.
                val errorMessage = ErrorManager.getInstance().toBaseHttpError(it).errorMessage
                linkageDescLiveData.value = Event(Resource.error(errorMessage))
            }))
    }
}
