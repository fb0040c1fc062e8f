/*
 * Tracks a device's storage-format state for a settings screen, reading the device from
 * FrontBackStore and sending requests through FrontBackBusiness. startUpgrade must be called
 * first, because it creates the lateinit business and device that stopUpgrade and getStorageStatus
 * rely on. formatStatus, exposed by uploadUpgradeLog, reports whether the storage needs formatting
 * or is absent. operationResult, exposed by cancelUpgrade, reports the format request as loading,
 * then success or failure.
 */
package hik.pm.business.frontback.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.corebusiness.frontback.EnumSdCardFormat
import hik.pm.service.corebusiness.frontback.FrontBackBusiness
import hik.pm.service.coredata.frontback.entity.FrontBackDevice
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.coredata.universal.HddStatus
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.isapi.error.ISAPIException
import hik.pm.service.universalloading.UniversalSettingViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class SolarEnergySettingViewModel : UniversalSettingViewModel() {
    private val operationResult = MutableLiveData<Resource<Boolean>>()
    private val formatStatus = MutableLiveData<Resource<Boolean>>()
    private lateinit var business: FrontBackBusiness
    private lateinit var device: FrontBackDevice
    private var serialNumber: String = ""
    /**
     * Set by getStorageStatus when the card format is NONE, and read back by checkUpgradeStatus.
     */
    private var noStorage: Boolean = false


    fun cancelUpgrade(): LiveData<Resource<Boolean>> = operationResult
    fun uploadUpgradeLog(): LiveData<Resource<Boolean>> = formatStatus
    fun setNoStorage(noStorage : Boolean) {
        this.noStorage = noStorage
    }
    fun checkUpgradeStatus(): Boolean {
        return noStorage
    }

    fun startUpgrade() {
        // Throws IllegalArgumentException when deviceSerial holds null; getDevice's result is then
        // force-unwrapped.
        val serial = deviceSerial.get() ?: throw java.lang.IllegalArgumentException("不能为空")
        business = FrontBackBusiness(serial)
        device = FrontBackStore.instance.getDevice(serial)!!
        // A device with no hdd data counts as UN_SUPPORT, so the first formatStatus value is true
        // only for an UNFORMATTED disk.
        val hddStatus = device.hdd?.hddStatus ?: HddStatus.UN_SUPPORT
        formatStatus.value = Resource(Status.SUCCESS, hddStatus == HddStatus.UNFORMATTED, null)

        deviceName.set(device.cloudDevice.name)
        deviceVersion.set(device.cloudDevice.version)
        deviceType.set(device.cloudDevice.type)
    }

    fun stopUpgrade() {
        // Observers see loading until the format request reports success or failure.
        operationResult.value = Resource.loading()
        disposables.add(
            business.formatStorage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    operationResult.value = Resource(Status.SUCCESS, true, null)
                }, {
                    // Request failures carry their error pair; other errors are reported without one
                    if (it is RequestException) {
                        operationResult.value = Resource(Status.FAILED, null, it.errorPair)
                    } else {
                        operationResult.value = Resource(Status.FAILED, null, null)
                    }
                })
        )
    }

    fun getStorageStatus() {
        // Only ISAPIException is caught here; any other exception escapes the coroutine and
        // formatStatus is left unchanged.
        viewModelScope.launch {
            try {
                val status = business.getSdCardFormat()
                setNoStorage(status == EnumSdCardFormat.NONE)
                // Replaces the hdd-based value set by startUpgrade: true now means no card, e.g. a
                // NONE format gives true.
                formatStatus.value = Resource(Status.SUCCESS, checkUpgradeStatus(), null)
            } catch (e: ISAPIException) {
                formatStatus.value = Resource(Status.FAILED, null, e.errorPair!!)
            }
        }
    }
}
