/*
 * Fetches the current alarm host's expansion devices and flattens them into one list of header,
 * item and footer rows, then sets three observable flags that choose the visible screen state.
 * loadData subscribes to the business fetch, calls fillItems on the main thread for each emission,
 * and posts a success or error Resource to resultLiveData. fillItems clears the caller's list and
 * refills it group by group: output modules with their channels, then sirens, repeaters and remote
 * controls. Only the first four rows of a group start expanded.
 */
package hik.pm.business.alarmhost.viewmodel.expanddevice

import android.app.Application

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData

import hik.pm.business.alarmhost.R
import hik.pm.business.alarmhost.view.expanddevice.ExpandDeviceItem
import hik.pm.business.alarmhost.view.expanddevice.ExpandDeviceItemFooter
import hik.pm.business.alarmhost.view.expanddevice.ExpandDeviceItemHeader
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.alarmhost.viewmodel.BaseViewModel
import hik.pm.business.alarmhost.viewmodel.Event
import hik.pm.business.alarmhost.viewmodel.Resource
import hik.pm.service.corebusiness.alarmhost.expanddevice.ExpandDeviceBusiness
import hik.pm.service.corebusiness.base.error.SentinelsException
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExpandDeviceViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Read once at construction, so every fillItems call rebuilds from this same device object.
     * The business object below is bound to its serial.
     */
    private val device: AlarmHostDevice = AlarmHostModelStore.getInstance().alarmHostDevice

    /**
     * Gets one success Resource per emission or one error Resource on failure. Because of the
     * private setter, only this class can replace the instance.
     */
    var resultLiveData = MutableLiveData<Event<Resource<Boolean>>>()
        private set

    /**
     * Initial state before any load: emptyVisible is true and the other two flags are false.
     */
    val emptyVisible = ObservableBoolean(true)
    val contentVisible = ObservableBoolean(false)
    val errorVisible = ObservableBoolean(false)

    private var business = ExpandDeviceBusiness(device.getDeviceSerial())

    fun loadData(data: ArrayList<Any>) {
        // The first observeOn moves doOnNext onto the main thread, so fillItems mutates the list
        // and the flags there. fillItems reads the stored device and ignores the emitted value.
        disposables.add(
                business.getExpandDevice()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { fillItems(data) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    resultLiveData.postValue(Event(Resource.success(true)))
                                },
                                {
                                    it.printStackTrace()
                                    // The error state takes over only when nothing was loaded
                                    // before, so a failed refresh leaves an existing list on
                                    // screen.
                                    if (data.isEmpty()) {
                                        emptyVisible.set(false)
                                        contentVisible.set(false)
                                        errorVisible.set(true)
                                    }
                                    // A SentinelsException supplies its own message, and any other
                                    // throwable gets a fixed fallback text.
                                    val result = if (it is SentinelsException)
                                        it.getError().errorMessage
                                    else
                                        "获取失败"
                                    resultLiveData.postValue(Event(Resource.error(result)))
                                })
        )
    }

    // Rebuilds data with a header for each non-empty group, followed by its items and a footer
    fun fillItems(data: ArrayList<Any>) {
        // The caller's list is emptied and refilled in place rather than replaced.
        data.clear()
        var isEmpty = true
        val outputModules = device.getWirelessOutputModuleListWithClone()
        if (outputModules.isNotEmpty()) {
            val headerTitle = getApplication<Application>().resources.getString(R.string.business_ah_kOutputModule)
            data.add(ExpandDeviceItemHeader(headerTitle))
            isEmpty = false
        }
        val firstOutputItemIndex = data.size
        outputModules.forEachIndexed { index, outputModule ->
            val moduleItem = ExpandDeviceItem(outputModule, index < 4, 2)
            data.add(moduleItem)
            val firstOutputIndex = data.size
            val outputs = outputModule.getTriggerArrayListWithClone()
            val outputCount = outputs.size
            outputs.forEachIndexed { outputIndex, channel ->
                data.add(ExpandDeviceItem(channel, moduleItem.expanded && outputIndex < 4, 3))
            }
            // The end-exclusive range covers only this module's channel rows. The footer shows
            // only when an expanded module has more than four channels.
            val outputFooter = ExpandDeviceItemFooter(firstOutputIndex, firstOutputIndex + outputCount)
            data.add(ExpandDeviceItem(outputFooter, moduleItem.expanded && outputCount > 4, 3))
        }
        // Example: header at 0 and two modules with three channels each gives module 1, channels
        // 2-4, footer 5, module 6, channels 7-9 and footer 10. This footer then spans 1 to 11 and
        // stays hidden, since there are no more than four modules.
        val moduleFooter = ExpandDeviceItemFooter(firstOutputItemIndex, data.size)
        data.add(ExpandDeviceItem(moduleFooter, outputModules.size > 4, 2))

        val sirens = device.getWirelessSirenListWithClone()
        if (sirens.isNotEmpty()) {
            val headerTitle = getApplication<Application>().resources.getString(R.string.business_ah_kSiren)
            data.add(ExpandDeviceItemHeader(headerTitle))
            isEmpty = false
        }
        val firstSirenIndex = data.size
        sirens.forEachIndexed { index, siren ->
            data.add(ExpandDeviceItem(siren, index < 4, 4))
        }
        // As in every group, a footer is added even for an empty list, with an empty range and
        // hidden.
        data.add(ExpandDeviceItem(ExpandDeviceItemFooter(firstSirenIndex, data.size), sirens.size > 4, 4))

        val repeaters = device.getWirelessRepeaterListWithClone()
        if (repeaters.isNotEmpty()) {
            val headerTitle = getApplication<Application>().resources.getString(R.string.business_ah_kRepeater)
            data.add(ExpandDeviceItemHeader(headerTitle))
            isEmpty = false
        }
        val firstRepeaterIndex = data.size
        repeaters.forEachIndexed { index, repeater ->
            data.add(ExpandDeviceItem(repeater, index < 4, 5))
        }
        data.add(ExpandDeviceItem(ExpandDeviceItemFooter(firstRepeaterIndex, data.size), repeaters.size > 4, 5))

        val remoteControls = device.getRemoteControlListWithClone()
        if (remoteControls.isNotEmpty()) {
            val headerTitle = getApplication<Application>().resources.getString(R.string.business_ah_kRemoteControl)
            data.add(ExpandDeviceItemHeader(headerTitle))
            isEmpty = false
        }
        val firstRemoteControlIndex = data.size
        remoteControls.forEachIndexed { index, remoteControl ->
            data.add(ExpandDeviceItem(remoteControl, index < 4, 6))
        }
        data.add(ExpandDeviceItem(ExpandDeviceItemFooter(firstRemoteControlIndex, data.size), remoteControls.size > 4, 6))

        // The binding shows the device list for emptyVisible and the status text for
        // contentVisible.
        if (isEmpty) {
            // isEmpty is still true only when all four groups were empty, even though their
            // footers were added.
            emptyVisible.set(false)
            contentVisible.set(true)
            errorVisible.set(false)
        } else {
            emptyVisible.set(true)
            contentVisible.set(false)
            errorVisible.set(false)
        }
    }
}
