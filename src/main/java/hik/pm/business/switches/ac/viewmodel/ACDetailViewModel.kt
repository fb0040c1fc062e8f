/*
 * Backs an AC switch detail screen. On construction it takes the device from SwitchStore, picks
 * panel images by model and publishes the device name. Polling calls refreshStatus every 10
 * seconds; each call re-reads the device through SwitchDeviceBusiness and emits it on
 * deviceLiveData. Port control results and opposite-end topology lookups go out on their own
 * LiveData. All Rx subscriptions are collected in disposables, and the polling one is also kept in
 * refreshDisposable so it can be stopped and restarted.
 */
package hik.pm.business.switches.ac.viewmodel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import hik.pm.business.switches.R
import hik.pm.business.switches.ac.utils.AcUtils
import hik.pm.business.switches.viewmodel.Resource
import hik.pm.business.switches.viewmodel.SingleLiveEvent
import hik.pm.business.switches.widget.ACPortView
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.corebusiness.switches.switch_.SwitchDeviceBusiness
import hik.pm.service.corebusiness.switches.topology.TopologyBusiness2
import hik.pm.service.coredata.switches.ac.ACDeviceInfo
import hik.pm.service.coredata.switches.entity.SwitchPortControlEnum
import hik.pm.service.coredata.switches.entity.TopologyNode
import hik.pm.service.coredata.switches.store.SwitchStore
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.universalloading.UniversalViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class ACDetailViewModel(param: Map<*, *>) : UniversalViewModel() {

    var ready = false
    /**
     * True after the last status refresh succeeded, and false after it failed.
     */
    var synced = false
    private var refreshDisposable: Disposable? = null
    private val application: Application = param["KEY_APPLICATION"] as Application
    val deviceSerial: String = param["KEY_DEVICE_SERIAL"] as String
    /**
     * The serial must already be in SwitchStore as an ACDeviceInfo, or creating the view model
     * throws.
     */
    val deviceInfo =
        SwitchStore.instance.getDevice(deviceSerial)!! as ACDeviceInfo
    val deviceType: String = deviceInfo.cloudDevice.type
    private val deviceBusiness: SwitchDeviceBusiness = SwitchDeviceBusiness(deviceSerial)
    private val portControlEvent = SingleLiveEvent<Resource<SwitchPortControlEnum>>()
    private val topologyEvent = MutableLiveData<TopologyNode>()
    private val deviceEvent = SingleLiveEvent<Resource<ACDeviceInfo>>()

    val portControlLiveData: LiveData<Resource<SwitchPortControlEnum>>
        get() = portControlEvent
    val topologyLiveData: LiveData<TopologyNode>
        get() = topologyEvent
    val deviceLiveData: LiveData<Resource<ACDeviceInfo>>
        get() = deviceEvent

    private var switchModelKey: String? = null
    init {
        refreshDeviceName()

        // The first key in enum order that occurs in the type wins, so "DS-3WS16P" is not taken
        // for "DS-3WS16"; stays null when none match.
        switchModelKey = ACPortView.SwitchModel.values().firstOrNull { deviceType.contains(it.getValue()) }?.getValue()
        // A null or unmapped model key falls back to the generic AC images; for example, a type
        // matching no SwitchModel gets business_ac_up_image and business_ac_down_image.
        val upImage = AcUtils.getImageInfoMap()[switchModelKey]?.upImage ?: R.drawable.business_ac_up_image
        val downImage = AcUtils.getImageInfoMap()[switchModelKey]?.downImage ?: R.drawable.business_ac_down_image
        setDeviceInfo(upImage, downImage, deviceInfo.cloudDevice.name)

    }

    /**
     * 轮询刷新
     */
    fun startPolling(initLoading: Boolean) {
        // With initLoading true a running poll is kept; with false it is disposed, so a fresh
        // interval starts and fires at once.
        if (!initLoading) stopPolling()
        if (refreshDisposable == null) {
            // Emits at 0 s and then every 10 s, and each tick starts a new refreshStatus request.
            refreshDisposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                .subscribe {
                    refreshStatus()
                }
            disposables.add(refreshDisposable!!)
        }
    }

    /**
     * 刷新在线状态
     */
    fun refreshStatus() {
        val disposable = deviceBusiness.refreshAcDeviceInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                synced = true
                refreshDeviceName()
                deviceEvent.value = Resource.success(deviceInfo)
            }, {
                synced = false
                // Only a RequestException produces an error event; any other failure just clears
                // synced.
                if (it is RequestException) {
                    deviceEvent.value = Resource.error(it.errorMessage, code = it.error.errorCode)
                }
            })
        disposables.add(disposable)
    }

    /**
     * 加载对端设备
     */
    fun loadOppositeEndDevice(port: Int) {
        viewModelScope.launch {
            val business = TopologyBusiness2.getInstance()
            // The lookup runs on the IO dispatcher, and postValue hands the result to observers
            // from there.
            val node = withContext(Dispatchers.IO) {
                business.getOppositeEndDevice(deviceSerial, port)
            }
            topologyEvent.postValue(node)
        }
    }


    private suspend fun refreshDevice() {
        withContext(Dispatchers.IO) {
            HikCloudDeviceRepository.instance.fetchDevices()
        }
        // Restarts polling once the cloud device list is fetched, so the next status refresh runs
        // immediately.
        startPolling(false)
    }

    fun stopPolling() {
        refreshDisposable?.dispose()
        refreshDisposable = null
    }


    fun refreshDeviceName() {
        // Leaves the name unchanged when the device or its name is missing from the store.
        SwitchStore.instance.getDevice(deviceSerial)?.cloudDevice?.name?.let {
            deviceName.set(it)
            setDeviceName(it)
        }
    }

    fun setPortControl(port: Int, controlEnum: SwitchPortControlEnum) {
        // Observers see loading on subscribe, then either success carrying the requested
        // controlEnum or an error with the request's message.
        val disposable = deviceBusiness.setPortControl(port,controlEnum)
            .doOnSubscribe { portControlEvent.value = Resource.loading(null) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                portControlEvent.value = Resource.success(controlEnum)
            }, {
                it as RequestException
                portControlEvent.value =
                    Resource.error(it.errorMessage)
            })
        disposables.add(disposable)
    }

    fun clearDevice() {
        // Clears the same ACDeviceInfo instance that deviceLiveData emits.
        deviceInfo.clear()
    }
}
