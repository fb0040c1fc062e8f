package hik.pm.business.switches.ap.viewmodel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import hik.pm.business.switches.ac.utils.AcUtils
import hik.pm.business.switches.viewmodel.Resource
import hik.pm.service.corebusiness.switches.switch_.SwitchDeviceBusiness
import hik.pm.service.coredata.switches.ac.APDevice
import hik.pm.service.coredata.switches.ac.TerminalInfoAdapter
import hik.pm.service.coredata.switches.entity.RfParaCfg
import hik.pm.service.coredata.switches.store.SwitchStore
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.sentinelsinstaller.request.code
import hik.pm.service.universalloading.UniversalViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class APDetailViewModel(param: Map<*, *>) : UniversalViewModel() {

    private val application: Application = param["KEY_APPLICATION"] as Application
    val deviceSerial = param["KEY_DEVICE_SERIAL"] as String
    val deviceBusiness: SwitchDeviceBusiness = SwitchDeviceBusiness(deviceSerial)
    /**
     * Throws if the serial is missing from the store or is not an APDevice.
     */
    private val apDevice: APDevice = SwitchStore.instance.getDevice(deviceSerial)!! as APDevice

    private val deviceName: ObservableField<String> = ObservableField()
    var deviceType = apDevice.cloudDevice.type
    var terminalInfoList = ArrayList<TerminalInfoAdapter>()

    private val resultLiveData: MutableLiveData<Resource<APDevice>> = MutableLiveData()

    init {
        deviceName.set(apDevice.cloudDevice.name)
        setDeviceInfo(getDeviceImageRes(), getDeviceTextRes(), apDevice.cloudDevice.name)
    }

    fun getResultLiveData(): LiveData<Resource<APDevice>> = resultLiveData

    fun getDeviceName4() = deviceName

    fun getDeviceImageRes(): Int = AcUtils.getApUpIcon(deviceType)

    fun getDeviceTextRes(): Int = AcUtils.getApDownIcon(deviceType)

    fun fetchDeviceData() {
        // On success the terminal list is rebuilt before success is posted, so observers read
        // current data. Any error is treated as a RequestException.
        compositeDisposable.add(deviceBusiness.getWirelessInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateTerminalInfo()
                resultLiveData.value = Resource.success(apDevice)
            }, {
                it as RequestException
                resultLiveData.value = Resource.error(getErrorMessage(it), null, it.code)
            })
        )
    }

    fun getRouteList(): ArrayList<RfParaCfg> = apDevice.routeList

    fun updateTerminalInfo() {
        // Cleared first so repeated polls do not duplicate entries.
        terminalInfoList.clear()
        apDevice.terminalInfoList.forEach { rfDevices ->
            if (rfDevices.terminalInfo?.isNotEmpty() == true) {
                rfDevices.terminalInfo?.forEach {
                    val terminalInfoAdapter = TerminalInfoAdapter(
                        it.connectTime,
                        it.devName,
                        it.devType,
                        it.rssi,
                        rfDevices.getRfFlag(),
                        it.mac
                    )
                    terminalInfoList.add(terminalInfoAdapter)
                }
            }
        }
    }

    var polling = false
    private var pollDisposable: Disposable? = null

    fun refreshDeviceName() {
        val cloudDevice = SwitchStore.instance.getDevice(deviceSerial)?.cloudDevice
        val deviceFirstName = cloudDevice?.name
        // Keeps the current name if the device or its cloud device is gone.
        if (deviceFirstName != null) {
            deviceName.set(deviceFirstName)
            setDeviceName(deviceFirstName)
        }
    }

    fun startPolling(enablePolling: Boolean) {
        if (!enablePolling) {
            stopPolling()
        }
        // The null check keeps at most one polling subscription.
        if (pollDisposable == null) {
            // The first tick fires immediately, then every 10 seconds; each tick sends a new
            // request whether or not the previous one has finished.
            pollDisposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                .subscribe {
                    fetchDeviceData()
                }
            compositeDisposable.add(pollDisposable!!)
        }
    }

    fun stopPolling() {
        pollDisposable?.dispose()
        // Reset so a later startPolling can subscribe again.
        pollDisposable = null
    }
}
