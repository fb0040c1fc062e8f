/*
 * Builds the flat, sectioned row list for the expansion devices of the alarm host held in
 * AlarmHostModelStore, and sets the screen's content, empty and error visibility flags. loadData
 * runs HubExpandDeviceBusiness.loadExpandDevices on an io thread. On the main thread it then calls
 * buildItems, which refills the caller's list from the device's lists, and posts a success or
 * error Event to result. Sections are appended in a fixed order: output modules, sirens,
 * repeaters, remote controls, card readers, keypads, then receivers. Each footer stores the start
 * and end indices of the rows it covers, so those indices hold only if rows are added in exactly
 * this order.
 */
package hik.pm.business.isapialarmhost.viewmodel.expanddevice

import android.app.Application

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData

import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.view.expanddevice.ExpandDeviceItem
import hik.pm.business.isapialarmhost.view.expanddevice.ExpandDeviceItemFooter
import hik.pm.business.isapialarmhost.view.expanddevice.ExpandDeviceItemHeader
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.BaseViewModel
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.service.corebusiness.alarmhost.expanddevice.HubExpandDeviceBusiness
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice
import hik.pm.service.isapi.error.ErrorManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExpandDeviceViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The device is read once, when the view model is created, so every later load and build uses
     * this same instance.
     */
    private val device: AlarmHostDevice = AlarmHostModelStore.getInstance().device
    /**
     * Each load posts a new Event. Success carries true and failure carries the converted error
     * message.
     */
    val result: MutableLiveData<Event<Resource<Boolean>>> = MutableLiveData()

    /**
     * The screen starts in the content state. Only loadData's error path and buildItems change
     * these three flags.
     */
    val contentVisible = ObservableBoolean(true)
    val emptyVisible = ObservableBoolean(false)
    val errorVisible = ObservableBoolean(false)

    private val hubBusiness: HubExpandDeviceBusiness

    init {
        // The business object is bound to the serial of the device captured above.
        hubBusiness = HubExpandDeviceBusiness(device.deviceSerial)
    }

    /**
     * The caller owns data and hands the same list to buildItems. The subscription is added to
     * compositeDisposable so it can be cleared along with the view model.
     */
    fun loadData(data: ArrayList<Any>) {
        // buildItems runs in doOnNext after the switch to the Android main thread, so the list
        // is filled on the main thread and the result event is posted only after that.
        compositeDisposable.add(hubBusiness.loadExpandDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext{buildItems(data)}
                .subscribe({
                    // This runs once per emission, after doOnNext has already rebuilt data for
                    // that emission.
                    result.setValue(Event(Resource.success(true)))
                }){throwable ->
                    throwable.printStackTrace()
                    // The error view is shown only when nothing is listed yet. A failed reload
                    // keeps the rows from an earlier success on screen and only posts the error.
                    if (data.isEmpty()) {
                        contentVisible.set(false)
                        emptyVisible.set(false)
                        errorVisible.set(true)
                    }
                    // The throwable is converted so that the error message sent through result
                    // comes from ErrorManager.
                    val error = ErrorManager.getInstance().toBaseHttpError(throwable)
                    result.setValue(Event(Resource.error(error.errorMessage)))
                })
    }

    fun buildItems(data: ArrayList<Any>) {
        // Clearing first lets repeated loads refill the list without duplicating rows.
        data.clear()

        val wirelessOutputModuleList = device.wirelessOutputModuleListWithClone
        val wiredOutputModuleList = device.wiredOutputModuleListWithClone
        // wireless and wired output module header
        var emptyFlag = false
        // emptyFlag starts true only when there are no output modules. Any later non-empty section
        // resets it to false.
        if (wirelessOutputModuleList.isEmpty() && wiredOutputModuleList.isEmpty()) {
            emptyFlag = true
        } else {
            data.add(ExpandDeviceItemHeader(getApplication<Application>()
                    .resources.getString(R.string.business_isah_kAllOutputModule)))
        }
        // wireless output module
        val moduleIndex = data.size
        for (i in 0 until wirelessOutputModuleList.size) {
            val module = wirelessOutputModuleList[i]
            // The second argument is true only for i = 0..3. The third argument, 2, is shared by
            // the module rows and the all-modules footer.
            val wirelessItem = ExpandDeviceItem(module, i < 4, 2)
            data.add(wirelessItem)

            // moduleOutputIndex marks this module's first output row, so its footer covers only
            // its own outputs. Example: header at 0, module at 1 and three outputs at 2..4 give a
            // footer of (2, 5).
            var moduleOutputIndex = data.size
            val outputList = module.triggerArrayListWithClone
            val outputListSize = outputList.size
            for (j in 0 until outputListSize) {
                val output = outputList[j]
                // An output row gets true only when its module's isExpanded is set and it is among
                // the module's first four outputs.
                val outputItem = ExpandDeviceItem(output, wirelessItem.isExpanded
                        && j < 4, 3)
                data.add(outputItem)
            }

            val outputFooter = ExpandDeviceItemFooter(moduleOutputIndex, data.size)
            // The per-module footer flag needs an expanded module with more than four outputs.
            // With 4 or fewer outputs it is false.
            val outputFooterItem = ExpandDeviceItem(outputFooter, wirelessItem.isExpanded
                    && outputListSize > 4, 3)
            data.add(outputFooterItem)
        }
        // wired output module
        for (i in 0 until wiredOutputModuleList.size) {
            val module = wiredOutputModuleList[i]
            val wiredItem = ExpandDeviceItem(module, i < 4, 2)
            data.add(wiredItem)

            var moduleOutputIndex = data.size
            val outputList = module.triggerArrayListWithClone
            val outputListSize = outputList.size
            for (j in 0 until outputListSize) {
                val output = outputList[j]
                val outputItem = ExpandDeviceItem(output, wiredItem.isExpanded
                        && j < 4, 3)
                data.add(outputItem)
            }

            // This is the same range rule as the wireless loop, and it continues the indices that
            // loop left behind.
            val outputFooter = ExpandDeviceItemFooter(moduleOutputIndex, data.size)
            val outputFooterItem = ExpandDeviceItem(outputFooter, wiredItem.isExpanded
                    && outputListSize > 4, 3)
            data.add(outputFooterItem)
        }
        // wireless and wired output module footer
        val moduleIndexEnd = data.size
        // The range spans every module row, output row and per-module footer. With both lists
        // empty it is (0, 0), and the footer is still added.
        var footer = ExpandDeviceItemFooter(moduleIndex, moduleIndexEnd)
        // The flag is true when either module list has more than four entries. Example: 5 wireless
        // and 2 wired gives true.
        var footerItem = ExpandDeviceItem(footer, wirelessOutputModuleList.size > 4
                || wiredOutputModuleList.size > 4, 2)
        data.add(footerItem)

        // siren header
        val wirelessSirenList = device.wirelessSirenListWithClone
        // The header is added only for a non-empty list, but the footer below is always added,
        // even for an empty section.
        if (wirelessSirenList.isNotEmpty()) {
            emptyFlag = false
            data.add(ExpandDeviceItemHeader(getApplication<Application>()
                .resources.getString(R.string.business_isah_kSiren)))
        }
        // siren
        val sirenIndex = data.size
        for (i in 0 until wirelessSirenList.size) {
            // Example: with the header at 10 and 6 sirens at 11..16, rows 11..14 get true, rows 15
            // and 16 get false, and the footer gets (11, 17) with true.
            val sirenItem = ExpandDeviceItem(wirelessSirenList[i], i < 4, 4)
            data.add(sirenItem)
        }
        // siren footer
        val sirenIndexEnd = data.size
        val sirenFooter = ExpandDeviceItemFooter(sirenIndex, sirenIndexEnd)
        val sirenFooterItem = ExpandDeviceItem(sirenFooter, wirelessSirenList.size > 4, 4)
        data.add(sirenFooterItem)

        // repeater header
        val wirelessRepeaterList = device.wirelessRepeaterListWithClone
        if (wirelessRepeaterList.isNotEmpty()) {
            emptyFlag = false
            data.add(ExpandDeviceItemHeader(getApplication<Application>()
                .resources.getString(R.string.business_isah_kRepeater)))
        }
        // repeater
        val repeaterIndex = data.size
        for (i in 0 until wirelessRepeaterList.size) {
            // Repeaters follow the same pattern, with type 5 and a threshold of four.
            val repeaterItem = ExpandDeviceItem(wirelessRepeaterList[i], i < 4, 5)
            data.add(repeaterItem)
        }
        // repeater footer
        val repeaterIndexEnd = data.size
        val repeaterFooter = ExpandDeviceItemFooter(repeaterIndex, repeaterIndexEnd)
        val repeaterFooterItem = ExpandDeviceItem(repeaterFooter, wirelessRepeaterList.size > 4, 5)
        data.add(repeaterFooterItem)

        // remote control header
        val remoteControlList = device.remoteControlListWithClone
        if (remoteControlList.isNotEmpty()) {
            emptyFlag = false
            data.add(ExpandDeviceItemHeader(getApplication<Application>()
                .resources.getString(R.string.business_isah_kRemoteControl)))
        }
        // remote control
        val remoteControlIndex = data.size
        for (i in 0 until remoteControlList.size) {
            // Remote controls use type 6. Their indices continue from the repeater footer.
            val remoteControlItem = ExpandDeviceItem(remoteControlList[i], i < 4, 6)
            data.add(remoteControlItem)
        }
        // remote control footer
        val remoteControlIndexEnd = data.size
        val remoteControlFooter = ExpandDeviceItemFooter(remoteControlIndex, remoteControlIndexEnd)
        val remoteControlFooterItem = ExpandDeviceItem(remoteControlFooter, remoteControlList.size > 4, 6)
        data.add(remoteControlFooterItem)

        // cardReader header
        val cardReaderList = device.cardReads
        // Card readers come from cardReads, not from a clone accessor, and follow the same header,
        // item and footer layout with type 7.
        if (cardReaderList.isNotEmpty()) {
            emptyFlag = false
            data.add(ExpandDeviceItemHeader(getApplication<Application>()
                .resources.getString(R.string.business_isah_kCardReader)))
        }
        // cardReader
        val cardReaderIndex = data.size
        for (i in 0 until cardReaderList.size) {
            val cardReaderItem = ExpandDeviceItem(cardReaderList[i], i < 4, 7)
            data.add(cardReaderItem)
        }
        // cardReader footer
        val cardReaderIndexEnd = data.size
        val cardReaderFooter = ExpandDeviceItemFooter(cardReaderIndex, cardReaderIndexEnd)
        val cardReaderFooterItem = ExpandDeviceItem(cardReaderFooter, cardReaderList.size > 4, 7)
        data.add(cardReaderFooterItem)

        // keypad
        val keypadList = device.keypads
        // Keypads come from keypads and use type 8.
        if (keypadList.isNotEmpty()) {
            emptyFlag = false
            data.add(ExpandDeviceItemHeader(getApplication<Application>()
                .resources.getString(R.string.business_isah_kKeypad)))
        }
        // keypad
        val keypadIndex = data.size
        for (i in 0 until keypadList.size) {
            val keypadItem = ExpandDeviceItem(keypadList[i], i < 4, 8)
            data.add(keypadItem)
        }
        // keypad footer
        val keypadIndexEnd = data.size
        val keypadFooter = ExpandDeviceItemFooter(keypadIndex, keypadIndexEnd)
        val keypadFooterItem = ExpandDeviceItem(keypadFooter, keypadList.size > 4, 8)
        data.add(keypadFooterItem)
        if (emptyFlag) {
            contentVisible.set(false)
            emptyVisible.set(true)
            errorVisible.set(false)
        } else {
            contentVisible.set(true)
            emptyVisible.set(false)
            errorVisible.set(false)
        }

        // wireless receiver
        val receiverList = device.extensionModuleListWithClone
        // Receivers are still added after the flags have been set above, so a non-empty receiver
        // list can turn emptyFlag false.
        if (receiverList.isNotEmpty()) {
            emptyFlag = false
            data.add(ExpandDeviceItemHeader(getApplication<Application>()
                .resources.getString(R.string.business_isah_kWirelessReceiver)))
        }
        // receiver
        val receiverIndex = data.size
        for (i in 0 until receiverList.size) {
            // Receivers use type 9, and again only the first four rows get true.
            val receiverItem = ExpandDeviceItem(receiverList[i], i < 4, 9)
            data.add(receiverItem)
        }
        // receiver footer
        val receiverIndexEnd = data.size
        val receiverFooter = ExpandDeviceItemFooter(receiverIndex, receiverIndexEnd)
        val receiverFooterItem = ExpandDeviceItem(receiverFooter, receiverList.size > 4, 9)
        data.add(receiverFooterItem)
        // These are the final visibility values. The empty view shows only when every list,
        // receivers included, is empty, even though data still holds the always-added footer rows.
        if (emptyFlag) {
            contentVisible.set(false)
            emptyVisible.set(true)
            errorVisible.set(false)
        } else {
            contentVisible.set(true)
            emptyVisible.set(false)
            errorVisible.set(false)
        }
    }
}
