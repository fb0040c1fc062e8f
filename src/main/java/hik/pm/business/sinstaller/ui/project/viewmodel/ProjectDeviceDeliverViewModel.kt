/*
 * Lists cloud devices still marked Undelivered and sends a delivery request for them, publishing
 * the results through observable events. loadUndeliveredDevices fills deviceItems from the
 * repository. deliver sets loading, and on a response it refreshes that list, records the
 * per-device results in DeviceDeliverStore and then sets success. Observers of deliverResult
 * therefore see loading before the outcome, and each subscription is added to the inherited
 * disposables.
 */
package hik.pm.business.sinstaller.ui.project.viewmodel

import androidx.lifecycle.LiveData
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.cloud.device.model.UiDeliverStatus
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.sentinelsinstaller.base.BaseViewModel
import hik.pm.service.sentinelsinstaller.base.SingleLiveEvent
import hik.pm.service.sentinelsinstaller.business.project.SentinelsInstallerBusiness
import hik.pm.service.sentinelsinstaller.data.device.DeviceDeliver
import hik.pm.service.sentinelsinstaller.data.device.DeviceDeliverStore
import io.reactivex.functions.Consumer

class ProjectDeviceDeliverViewModel : BaseViewModel() {
    private val deviceItemsEvent = SingleLiveEvent<List<DeviceItemViewModel>>()
    private val deliverResultEvent = SingleLiveEvent<Resource<List<DeviceDeliver>>>()
    private val business = SentinelsInstallerBusiness()
    val serialListEvent = SingleLiveEvent<ArrayList<String>>()

    val deviceItems: LiveData<List<DeviceItemViewModel>> get() = deviceItemsEvent
    val deliverResult get() = deliverResultEvent

    fun loadUndeliveredDevices() {
        // Reads the repository's current device list directly, so an empty repository gives an
        // empty list rather than leaving the value unset.
        deviceItemsEvent.value = HikCloudDeviceRepository
            .getDevices()
            .filter { it.uiStatus == UiDeliverStatus.Undelivered }
            .map { it.toDeviceItemViewModel() }
    }

    /**
     * The json string goes unchanged to queryDeviceDelivers, and the result holds one
     * DeviceDeliver per reported device.
     */
    fun deliver(json: String) {
        val disposable = business.queryDeviceDelivers(json)
            .doOnSubscribe {
                // doOnSubscribe sets loading before the request runs, so observers always receive
                // it ahead of success or failure.
                deliverResultEvent.value = Resource.loading()
            }
            .subscribe(Consumer { deviceDeliverList ->
                deviceDeliverList.forEach {
                    // 下发成功后刷新未下发设备列表
                    if (it.resultCode == 200) {
                        // Rebuilds the list from the repository rather than editing the current
                        // one: drops every serial whose result code is 200 and any device no longer
                        // Undelivered.
                        deviceItemsEvent.value = HikCloudDeviceRepository
                            .getDevices()
                            .filter { device ->
                                deviceDeliverList.none { d -> d.resultCode == 200 && d.deviceSerial == device.serialNo }
                                        && (device.uiStatus == UiDeliverStatus.Undelivered)
                            }
                            .map { deviceItem -> deviceItem.toDeviceItemViewModel() }
                    }
                }
                // The results are handed to the store before the success event is set, so an
                // observer reacting to success sees the store call already made.
                DeviceDeliverStore.instance.addDeviceDeliverList(deviceDeliverList)
                deliverResultEvent.value = Resource.success(deviceDeliverList)
            }, Consumer {
                if (it is RequestException) {
                    // Only a RequestException becomes a failed Resource, which carries that
                    // exception's error field.
                    deliverResultEvent.value = Resource.failed(it.error)
                }
            })
        // Adds the subscription to the disposables inherited from BaseViewModel, alongside this
        // class's other subscriptions.
        disposables.add(disposable)
    }
}
