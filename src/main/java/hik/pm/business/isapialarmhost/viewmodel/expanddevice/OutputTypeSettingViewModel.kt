/*
 * Backs a screen that edits one alarm-host output's trigger settings: the linkage source that
 * drives it, its time (minor) types and its subsystems. loadOutput must run first. It resolves the
 * output, turns the device's linkage capability into code and description lists, fills the
 * time-type list and works out the initial row. selectLinkage, setMinorTypes and
 * buildSelectionText then send changes through HubExpandDeviceBusiness on the main thread. They
 * update the observable texts and post Event-wrapped Resource results to the matching LiveData.
 */
package hik.pm.business.isapialarmhost.viewmodel.expanddevice

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.view.manager.OutputDataManager
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.MultiSubSystemViewModel
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.service.corebusiness.alarmhost.expanddevice.HubExpandDeviceBusiness
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice
import hik.pm.service.coredata.alarmhost.entity.Output
import hik.pm.service.isapi.error.ErrorManager
import hik.pm.tool.utils.CheckUtil
import io.reactivex.android.schedulers.AndroidSchedulers

class OutputTypeSettingViewModel(application: Application) :
    MultiSubSystemViewModel(application) {

    /**
     * Stays false unless the capability lookup in loadOutput succeeds. updateRelateSysEnabled
     * combines it with the selected row.
     */
    private var supportRelateSys: Boolean = false

    /**
     * Row chosen in linkageDescList. It is -1 when a zone linkage has no zone event or names an
     * unknown zone.
     */
    var selectedPosition: Int = 0
        private set
    private lateinit var currentOutput: Output
    private val device: AlarmHostDevice = AlarmHostModelStore.getInstance().getDevice()
    /**
     * Linkage codes accepted by parseLinkage. "zone" is stored once here, while linkageDescList
     * gets one row per zone. For the codes "a,zone,b" with three zones, this list is [a, zone, b]
     * and the descriptions have five rows, so the indices differ from the first zone row on.
     */
    private var linkageList: ArrayList<String> = ArrayList()

    /**
     * 联动设备描述列表
     */
    val linkageDescList: ArrayList<String> = ArrayList()
    /**
     * 联动类型描述列表
     */
    val typeDescList: ArrayList<String> = ArrayList()
    /**
     * 联动类型描述个数选择的位置
     */
    val selectedIndexes: ArrayList<Int> = ArrayList()

    /**
     * Carries the initial row from loadOutput, while positionLiveData carries the loading, success
     * or error states of selectLinkage.
     */
    val linkageLiveData: MutableLiveData<Event<Resource<Int>>> = MutableLiveData()
    val positionLiveData: MutableLiveData<Event<Resource<Int>>> = MutableLiveData()
    val subSystemLiveData: MutableLiveData<Event<Resource<IntArray>>> = MutableLiveData()

    private val business: HubExpandDeviceBusiness = HubExpandDeviceBusiness(device.deviceSerial)

    val relateSysEnabled = ObservableBoolean(false)
    /**
     * 联动事件
     */
    val minorTypeText = ObservableField("")
    /**
     * 联动设备
     */
    val linkageDescText = ObservableField("")

    /**
     * Builds a new array on each read, so callers never hold the live list.
     */
    val selectedIndexArray: IntArray
        get() = selectedIndexes.toIntArray()

    val linkageDescArray: Array<String>
        get() = linkageDescList.toTypedArray()

    /**
     * isTriggerRelay picks the wireless output module; otherwise the wired one is used. The output
     * is looked up by outputId inside that subsystem's module.
     */
    fun loadOutput(subSystemNo: Int, outputId: Int, isTriggerRelay: Boolean) {
        if (isTriggerRelay) {
            val wirelessOutput = device.getWirelessOutputModule(subSystemNo)
            CheckUtil.checkNotNull(wirelessOutput)
            currentOutput = wirelessOutput!!.getTrigger(outputId)
        } else {
            val wiredOutput = device.getWiredOutputModule(subSystemNo)
            CheckUtil.checkNotNull(wiredOutput)
            currentOutput = wiredOutput!!.getTrigger(outputId)
        }
        CheckUtil.checkNotNull(currentOutput)
        var linkage = ""
        // If reading the capability fails, linkage stays empty and parseLinkage adds no rows.
        try {
            val expandDeviceAbility = device.getExpandDeviceAbility()
            val outputModuleCapability = expandDeviceAbility.getOutputCapability()
            linkage = expandDeviceAbility.getOutputCapability()!!
                .getLinkage()
            // The inner try keeps a failed relate-sys lookup from discarding the linkage string
            // already read.
            try {
                supportRelateSys = outputModuleCapability.isSupportRelateSys()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val subSystemNos = currentOutput.getSubSystem()
        loadSubSystems(device, subSystemNos)
        // parseLinkage must run before findSelectedPosition, because zone rows are matched against
        // linkageDescList.
        parseLinkage(linkage)
        loadTypeDescList()
        minorTypeText.set(buildMinorTypeText(currentOutput.getMinorType()))
        selectedPosition = findSelectedPosition(linkageList)
        updateRelateSysEnabled(selectedPosition)
        linkageLiveData.setValue(Event(Resource.success(selectedPosition)))
    }

    /**
     * Each name becomes an index (added to selectedIndexes) and a display name. For ["a","b"] this
     * gives "A,B" once the trailing comma is removed. The array must not be null, and an empty
     * array clears the indexes and shows the kNull text.
     */
    private fun buildMinorTypeText(minorTypeArray: Array<String>?): String {
        val stringBuilder: StringBuilder
        if (minorTypeArray!!.isEmpty()) {
            selectedIndexes.clear()
            return application.getString(R.string.business_isah_kNull)
        } else {
            stringBuilder = StringBuilder()
            for (name in minorTypeArray) {
                selectedIndexes.add(OutputDataManager.getInstance().getTimeIndex(name))
                stringBuilder.append(OutputDataManager.getInstance().getTimeName(name)).append(",")
            }
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
            return stringBuilder.toString()
        }
    }

    private fun parseLinkage(linkage: String) {
        // dropLastWhile removes trailing empty pieces, so "a,b," gives [a, b] and "" gives no
        // codes.
        val splitLinkage = linkage.split(",".toRegex()).dropLastWhile {
                it.isEmpty()
            }.toTypedArray()
        for (linkString in splitLinkage) {
            if ("zone" == linkString) {
                linkageList.add(linkString)
                for (zone in device.getZoneList()) {
                    linkageDescList.add(zone.zoneName)
                }
            } else {
                // Codes without a known display name are skipped in both lists.
                val desc = OutputDataManager.getInstance().getLinkageName(linkString)
                if (desc != null) {
                    linkageList.add(linkString)
                    linkageDescList.add(desc)
                }
            }
        }
    }

    private fun loadTypeDescList() {
        typeDescList.addAll(OutputDataManager.getInstance().timeValues)
    }

    /**
     * A zone linkage uses only the first zone event and returns its zone's row in linkageDescList,
     * or 0 if the name is not listed. Any other linkage returns its index in linkageList, or 0 if
     * it is not found.
     */
    private fun findSelectedPosition(linkageList: List<String>): Int {
        val result = -1
        val linkage = currentOutput.getLinkage()
        if ("zone" == linkage) {
            //这里只拿到联动的第一个防区
            //getZoneEvent数组没有数据，则立即返回-1
            if (currentOutput.getZoneEvent() == null || currentOutput.getZoneEvent()!!.size == 0) {
                return result
            } else {
                val zoneId = currentOutput.getZoneEvent()!![0]
                val findZone = device.getZone(zoneId) ?: return result
                val zoneName = findZone.zoneName
                for (i in linkageDescList.indices) {
                    if (linkageDescList[i] == zoneName) {
                        return i
                    }
                }
                return 0
            }
        } else {
            for (i in linkageList.indices) {
                if (linkageList[i] == linkage) {
                    return i
                }
            }
            return 0
        }
    }

    /**
     * position is a row of linkageDescList. A row whose text equals a zone name (the first match
     * wins) is sent as "zone" with that zone's id: a row "Zone 2" with id 5 sends "zone" and [5].
     * Other rows send the code at that index of linkageList, or "" past its end. A zone id of 0
     * counts as no zone.
     */
    fun selectLinkage(position: Int) {
        val linkage = if (position >= linkageList.size) "" else linkageList[position]
        var zoneId = 0
        for (zone in device.getZoneList()) {
            if (linkageDescList[position] == zone.zoneName) {
                zoneId = zone.id
                break
            }
        }
        // a zone's row links the output to that zone (the rows past the first zone have no own linkage entry)
        val zoneIds = if (zoneId != 0) intArrayOf(zoneId) else IntArray(0)
        // Loading is posted on subscribe. On success the description text and the row are
        // published, and errors are turned into the HTTP error message.
        compositeDisposable.add(
            business.updateTriggerLinkage(currentOutput, if (zoneId != 0) "zone" else linkage, zoneIds)
                .doOnSubscribe { positionLiveData.setValue(Event(Resource.loading())) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        linkageDescText.set(linkageDescList[position])
                        positionLiveData.setValue(Event(Resource.success(position)))
                    },
                    { error ->
                        val httpError = ErrorManager.getInstance().toBaseHttpError(error)
                        positionLiveData.setValue(Event(Resource.error(httpError.errorMessage)))
                    }
                )
        )
    }

    /**
     * The selected indexes become subsystem numbers before the update. subscribeSelection then
     * publishes the outcome.
     */
    fun buildSelectionText(selects: Set<Int>) {
        val observable = business.updateTriggerSubSystem(currentOutput, getSubSystemNos(selects))
        subscribeSelection(observable, selects)
    }

    fun setMinorTypes(typeSet: Set<Int>) {
        // Posts an empty success when subscribed, not a loading state. On success the text lists
        // typeDescList entries in the set's iteration order, and selectedIndexes is replaced by
        // the set.
        compositeDisposable.add(
            business.updateTriggerLinkageTimeType(currentOutput, toMinorTypeNames(typeSet))
                .doOnSubscribe { subSystemLiveData.setValue(Event(Resource.success())) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        val stringBuilder = StringBuilder()
                        if (typeSet.isEmpty()) {
                            stringBuilder.append(application.getString(R.string.business_isah_kNull))
                        } else {
                            for (i in typeSet) {
                                stringBuilder.append(typeDescList[i]).append(",")
                            }
                            stringBuilder.deleteCharAt(stringBuilder.length - 1)
                        }
                        minorTypeText.set(stringBuilder.toString())
                        selectedIndexes.clear()
                        selectedIndexes.addAll(typeSet)
                        subSystemLiveData.setValue(Event(Resource.success(typeSet.toIntArray())))
                    },
                    { error ->
                        val httpError = ErrorManager.getInstance().toBaseHttpError(error)
                        subSystemLiveData.setValue(Event(Resource.error(httpError.errorMessage)))
                    }
                )
        )
    }

    /**
     * Each index is read from timeKeys, while typeDescList was filled from timeValues. The same
     * index therefore gives both the key sent to the device and the text shown.
     */
    private fun toMinorTypeNames(minorType: Set<Int>): Array<String> {
        val minorTypeArr = ArrayList<String>()
        for (index in minorType) {
            val timeNames = OutputDataManager.getInstance().timeKeys
            minorTypeArr.add(timeNames[index])
        }
        return minorTypeArr.toTypedArray()
    }

    /**
     * Enabled only when relate-sys is supported and the row is below 3. Row 3 disables it, and -1
     * passes the check.
     */
    fun updateRelateSysEnabled(selectedPos: Int) {
        relateSysEnabled.set(supportRelateSys && selectedPos < 3)
    }
}
