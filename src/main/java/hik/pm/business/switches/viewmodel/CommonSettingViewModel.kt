package hik.pm.business.switches.viewmodel

import androidx.lifecycle.LiveData
import hik.pm.business.switches.statistics.SwitchStatistics
import hik.pm.service.corebusiness.switches.switch_.SwitchDeviceBusiness
import hik.pm.service.coredata.switches.ac.ACDeviceInfo
import hik.pm.service.coredata.switches.ac.APDevice
import hik.pm.service.coredata.switches.entity.SwitchDeviceInfo
import hik.pm.service.coredata.switches.store.SwitchStore
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.universalloading.UniversalSettingViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class CommonSettingViewModel : UniversalSettingViewModel() {
    private val resultEvent = SingleLiveEvent<Resource<Boolean>>()
    private lateinit var business: SwitchDeviceBusiness
    private lateinit var switchDeviceInfo: SwitchDeviceInfo

    fun cancelUpgrade(): LiveData<Resource<Boolean>> {
        return resultEvent
    }

    /**
     * Requires deviceSerial to be set first; with no serial, business and switchDeviceInfo stay
     * uninitialised. Throws NullPointerException when the store has no device for the serial.
     */
    fun initDevice() {
        deviceSerial.get()?.also {
             business=SwitchDeviceBusiness(it)
            SwitchStore.instance.getDevice(it)?.also {
               switchDeviceInfo=it
                deviceName.set(it.cloudDevice.name)
                deviceVersion.set(it.cloudDevice.version)
                deviceType.set(it.cloudDevice.type)
            }?:throw NullPointerException()
        }
    }

    /**
     * Must run after initDevice has set both lateinit properties, or it throws on access.
     */
    fun checkUpgradeStatus() {
        when(switchDeviceInfo) {
            is ACDeviceInfo ->
                SwitchStatistics.trackDeviceDetail()

            is APDevice ->
                SwitchStatistics.trackDeviceDetailSecond()

            else ->
                Unit

        }
        compositeDisposable.add(business.getSwitchConfig()
            .doOnSubscribe{ resultEvent.value=Resource.loading(true)}
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                resultEvent.value = Resource.success(it)
            },{
                // The failure is cast to RequestException, so the request must only fail with that
                // type. The error result carries false as its data.
                resultEvent.value = Resource.error(toErrorMessage(it as RequestException) ,false)
            })
        )

    }


}
