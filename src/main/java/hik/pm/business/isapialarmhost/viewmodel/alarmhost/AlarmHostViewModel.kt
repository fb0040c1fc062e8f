/*
 * Holds the view state of one alarm host, looked up in AlarmHostStore by serial and shared through
 * AlarmHostModelStore from init onward. fetchAbility starts a chain of three requests: ability,
 * then status refresh, then subsystem time sync. Each step is started from the success callback of
 * the one before. A failure at any step stores its message in title and posts errorEvent. Full
 * success marks the model store as loaded and posts successEvent. loadAreas refreshes zones,
 * refills subSystems and maps the selected subsystem's zones onto areaResult. Every subscription
 * goes into one CompositeDisposable, which clear2 empties.
 */
package hik.pm.business.isapialarmhost.viewmodel.alarmhost

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.service.corebusiness.alarmhost.area.HubAreaBusiness
import hik.pm.service.corebusiness.alarmhost.host.AxiomHubBusiness
import hik.pm.service.corebusiness.alarmhost.subsystem.HubSubSystemBusiness
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice
import hik.pm.service.coredata.alarmhost.entity.SubSystem
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore
import hik.pm.service.coredata.detector.Zone
import hik.pm.service.isapi.error.ErrorManager
import hik.pm.tool.utils.LogUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 报警主机视图模型
 */
class AlarmHostViewModel(val deviceSerial: String) : ViewModel() {

    /**
     * Read once at construction. getEnableSubSystems, getAlarmZones and updateAreaResult read the
     * store afresh on each call instead.
     */
    private val currentDevice: AlarmHostDevice =
            AlarmHostStore.getInstance().getDevice(deviceSerial)

    private val hubBusiness: AxiomHubBusiness = AxiomHubBusiness(deviceSerial)

    private val disposables = CompositeDisposable()

    private val iconRes: Int = R.mipmap.sentinels_back_icon_light
    private val deviceName = ObservableField<String>()

    /**
     * The number passed to getSubSystem by isDisarmed, getAlarmZones and updateAreaResult; it
     * starts at 1.
     */
    var subSystemIndex: Int = 1

    val subSystems: MutableList<SubSystem> = mutableListOf()

    val errorEvent = MutableLiveData<Event<Boolean>>()

    val successEvent = MutableLiveData<Event<Boolean>>()

    val areaResult = MutableLiveData<Event<Resource<Boolean>>>()

    val armingIcon: ObservableInt = ObservableInt(R.mipmap.business_isah_pic_dis_arming_bg)

    /**
     * Set from the error just before errorEvent is posted, so an observer reacting to the event
     * reads the matching message.
     */
    var title: String = ""

    init {
        // Any AlarmHostStateViewModel built after this point captures this device from the model
        // store.
        AlarmHostModelStore.getInstance().device = currentDevice
        deviceName.set(currentDevice.deviceName)
    }

    fun getDeviceName() = currentDevice.deviceName

    fun getMobileSignal(): Int {
        return currentDevice.deviceStatus.mobileSignal
    }

    fun getMobile(): String? {
        return currentDevice.deviceStatus.mobile
    }

    fun updateArmingIcon() {
        // Only the subsystem at subSystemIndex decides the icon. A status of 0 means disarmed and
        // any other value means armed.
        if (isDisarmed()) {
            armingIcon.set(R.mipmap.business_isah_pic_dis_arming_bg)
        } else {
            armingIcon.set(R.mipmap.business_isah_pic_arming_bg)
        }
    }

    fun isDisarmed(): Boolean {
        val subSystem = currentDevice.getSubSystem(subSystemIndex)
        return subSystem.status == 0
    }

    /**
     * Returns true at the first zone that is alarming, tamper-evident or in memory status. A null
     * or empty list gives false.
     */
    fun hasAlarmZone(index: Int): Boolean {
        val subSystem = currentDevice.getSubSystem(index)
        val alarmZoneList = subSystem.getAlarmAreaListWithClone()
        alarmZoneList?.forEach { alarmZone ->
            if (alarmZone.isAlarm || alarmZone.isTamperEvident || alarmZone.isMemoryStatus) {
                return true
            }
        }

        return false
    }

    fun getWifiSignal(): Int? {
        return currentDevice.deviceStatus?.wifiSignal
    }

    fun getWifi(): String? {
        return currentDevice.deviceStatus?.wifi
    }

    fun getPercent(): Int? {
        return currentDevice.deviceStatus?.percent
    }

    fun fetchAbility() {
        disposables.add(hubBusiness.observeAbility()
                .doOnSubscribe {}
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Starts the second request only after abilities arrive, which keeps the three
                    // requests strictly in order.
                    requestHubRefresh()
                }, { throwable ->
                    throwable.printStackTrace()
                    val error = ErrorManager.getInstance().toBaseHttpError(throwable)
                    title = error.getErrorMessage()
                    errorEvent.setValue(Event(true))
                }))
    }

    private fun requestSubSystems() {
        val business = HubSubSystemBusiness(deviceSerial)
        disposables.add(business.syncSystemTimes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val store = AlarmHostModelStore.getInstance()
                    // The loaded flag is set before successEvent, so observers of the event
                    // already see the store as loaded.
                    store.setLoaded(true)
                    successEvent.setValue(Event(true))
                }, { throwable ->
                    throwable.printStackTrace()
                    val error = ErrorManager.getInstance().toBaseHttpError(throwable)
                    title = error.getErrorMessage()
                    errorEvent.setValue(Event(true))
                })
        )
    }

    private fun requestHubRefresh() {
        disposables.add(hubBusiness.refreshStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Subsystem time sync runs only after the status refresh succeeds.
                    requestSubSystems()
                }, { throwable ->
                    throwable.printStackTrace()
                    val error = ErrorManager.getInstance().toBaseHttpError(throwable)
                    title = error.getErrorMessage()
                    errorEvent.setValue(Event(true))
                })
        )
    }

    fun getEnableSubSystems(): ArrayList<SubSystem> {
        val device = AlarmHostStore.getInstance().getDevice(deviceSerial)
        // Throws if the device has no enabled-subsystem list. Since each call re-reads the store,
        // getSubSystemCount and getSubSystemNoAt can see different lists if the store changes
        // between calls.
        return device.getEnableSubSystemList()!!
    }

    fun getSubSystemCount(): Int {
        return getEnableSubSystems().size
    }

    fun getSubSystemNoAt(index: Int): Int {
        // index is a position in the enabled list, not a subsystem number. For example, with
        // enabled subsystems 1 and 3, index 1 returns 3.
        val subSystem = getEnableSubSystems()[index]
        return subSystem.subSystemNo
    }

    fun loadAreas() {
        val business = HubAreaBusiness(deviceSerial)
        disposables.add(business.refreshZones()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Cleared and refilled only after a successful zone refresh, so a failed
                    // refresh leaves the previous list in place.
                    subSystems.clear()
                    subSystems.addAll(getEnableSubSystems())

                    updateAreaResult()
                }, { throwable ->
                    throwable.printStackTrace()
                    // Both values are set in turn. An active observer receives reload and then the
                    // error; an inactive one sees only the error.
                    areaResult.setValue(Event(Resource.reload()))
                    val error = ErrorManager.getInstance().toBaseHttpError(throwable)
                    areaResult.setValue(Event(Resource.error(error.getErrorMessage())))
                }))
    }

    fun getAlarmZones(): List<Zone> {
        val device = AlarmHostStore.getInstance().getDevice(deviceSerial)
        val alarmAreaListWithClone = device.getSubSystem(subSystemIndex).getAlarmAreaListWithClone()
        return alarmAreaListWithClone
    }

    fun updateAreaResult() {
        val currentSubSystem = AlarmHostStore.getInstance().getDevice(deviceSerial)
                .getSubSystem(subSystemIndex)
        if (currentSubSystem == null) {
            areaResult.setValue(Event(Resource.reload()))
            return
        }
        val tmpAlarmZones = currentSubSystem.getAlarmAreaListWithClone()
        LogUtil.debug("防区下子系统的数据:" + tmpAlarmZones?.toString())
        // A null list maps to reload, an empty list to loading, and anything else to success. For
        // example, three zones give success(true).
        if (tmpAlarmZones == null) {
            areaResult.setValue(Event(Resource.reload()))
        } else if (tmpAlarmZones.isEmpty()) {
            areaResult.setValue(Event(Resource.loading()))
        } else {
            areaResult.setValue(Event(Resource.success(true)))
        }
    }

    fun clear2() {
        // clear, unlike dispose, leaves the container usable, so later requests can still be added
        // to it.
        disposables.clear()
    }
}
