package hik.pm.business.switches.viewmodel

import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cloud.device.domain.CallbackInteractor
import hik.pm.service.cloud.device.domain.RemoveDeviceInteractor
import hik.pm.service.cloud.device.domain.UploadDeviceUpgradeLogInteractor
import hik.pm.service.cloud.device.domain.UploadDeviceUpgradeLogParam
import hik.pm.service.corebusiness.switches.switch_.SwitchDeviceBusiness
import hik.pm.service.coredata.switches.store.SwitchStore
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.ezviz.device.model.manager.DeviceUpgradeManager
import hik.pm.service.ezviz.device.presenter.DeviceUpgradePresenter
import hik.pm.service.ezviz.device.presenter.IDeviceUpgradeCallback
import hik.pm.service.ezviz.device.view.upgrade.UpgradeDialogUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch

class SettingViewModel(param: Map<*, *>) : BaseViewModel() {
    companion object

    /**
     * KEY_VIRTUAL must be present and Boolean, or the cast throws. In virtual mode switchBusiness
     * and deviceInfo stay null, and the name, version and upgrade status are fixed values.
     */
    private val virtual = param["KEY_VIRTUAL"] as Boolean
    val deviceSerial =
        if (virtual) "D61778324" else param["KEY_DEVICE_SERIAL"] as String

    private val switchBusiness = if (virtual) null else SwitchDeviceBusiness(deviceSerial)
    private val deviceInfo = if (virtual) {
        null
    } else {
        // For a real device the serial must already be in SwitchStore; otherwise the !! throws
        // while the model is being built.
        SwitchStore.instance.getDevice(deviceSerial)!!
    }

    val deviceName = ObservableField(if (virtual) "POE交换机" else deviceInfo!!.cloudDevice.name)
    val deviceVersion = ObservableField(if (virtual) "V1.2" else deviceInfo!!.cloudDevice.version)

    private val _deviceStatusEvent = SingleLiveEvent<Resource<Boolean>>()
    val deviceStatusEvent: LiveData<Resource<Boolean>>
        get() = _deviceStatusEvent
    private val _removeEvent = SingleLiveEvent<Resource<Boolean>>()
    val removeEvent: LiveData<Resource<Boolean>>
        get() = _removeEvent
    private val upgradeResultEvent = SingleLiveEvent<Resource<Boolean>>()
    val upgradeResultLiveData: LiveData<Resource<Boolean>>
        get() = upgradeResultEvent
    private val upgradeStatusEvent = SingleLiveEvent<Resource<Boolean>>()
    val upgradeStatusLiveData: LiveData<Resource<Boolean>>
        get() = upgradeStatusEvent

    private lateinit var context: Context

    /**
     * Call this first. context and upgradePresenter are lateinit, and startUpgrade, the callbacks
     * and onCleared all read them. The presenter is built here because it needs a Context.
     */
    fun init(context: Context) {
        this.context = context
        upgradePresenter = DeviceUpgradePresenter(context, deviceSerial, upgradeCallback)
        checkUpgradeStatus()
    }

    /**
     * Real devices only, because switchBusiness is null in virtual mode. Errors are cast to
     * RequestException, so any other throwable fails inside the error handler.
     */
    fun refreshDevice() {
        val disposable = switchBusiness!!.switchConfig
            .doOnSubscribe { _deviceStatusEvent.value = Resource.loading(true) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    _deviceStatusEvent.value = Resource.success(it)
                },
                {
                    _deviceStatusEvent.value = Resource.error((it as RequestException).toErrorMessage(), false)
                }
            )
        disposables.add(disposable)
    }

    /**
     * A version check runs only when the shared manager has no model for the device, or the
     * upgrade is neither running nor done. Otherwise an upgrade is reported as available.
     */
    private fun checkUpgradeStatus() {
        if (virtual) {
            upgradeStatusEvent.value = Resource.success(true)
            return
        }
        val model = DeviceUpgradeManager.getInstance().getModel(deviceSerial)
        if (model == null) {
            requestUpgrade()
        } else if (!model.isUpgrading && !model.isUpgradeDone) {
            requestUpgrade()
        } else {
            upgradeStatusEvent.value = Resource.success(true)
        }
    }

    private lateinit var upgradePresenter: DeviceUpgradePresenter
    /**
     * These callbacks set LiveData values, so the presenter must invoke them on the main thread.
     */
    private val upgradeCallback = object : IDeviceUpgradeCallback {

        override fun onNoUpgradeNeeded(version: String?) {
            upgradeStatusEvent.value = Resource.success(false)
        }

        override fun onUpgradeAvailable(
                version: String?,
                newVersion: String?
        ) {
            // The shown version becomes the offered version before any upgrade has run.
            deviceVersion.set(newVersion)
            upgradeStatusEvent.value = Resource.success(true)
            UpgradeDialogUtil.showUpgradeDialog(context, this)
        }

        override fun onUpgradeCancelled() {
            UpgradeDialogUtil.showUpgradingToast(context)
            sendUpgradeLog()
            cancelUpgrade()
        }

        override fun onVersionUpdated(version: String?) {
            deviceVersion.set(version)
            upgradeResultEvent.value = Resource.success(true)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the presenter's polling so it no longer calls back into a cleared model.
        upgradePresenter.stopPolling()
    }

    /**
     * With no model or an idle one, it checks for a version. While upgrading, it restores the
     * progress display and queries status. When done, it shows the restart dialog and queries
     * status.
     */
    fun startUpgrade() {
        val model = DeviceUpgradeManager.getInstance().getModel(deviceSerial)
        if (model == null) {
            requestUpgrade()
        } else if (model.isUpgrading) {
            UpgradeDialogUtil.showUpgradingToast(context)
            UpgradeDialogUtil.setUpgradeProgress(model.progress)
            resumeUpgrade()
        } else if (model.isUpgradeDone) {
            UpgradeDialogUtil.showRestartDialog(context)
            resumeUpgrade()
        } else {
            requestUpgrade()
        }
    }

    private fun requestUpgrade() {
        upgradePresenter.checkLatestVersion()
    }

    private fun resumeUpgrade() {
        upgradePresenter.queryUpgradeStatus()
    }

    private fun cancelUpgrade() {
        upgradePresenter.startUpgrade()
    }

    /**
     * The result is only logged, and the UI state does not change. deviceName must not be null
     * here.
     */
    private fun sendUpgradeLog() {
        val param = UploadDeviceUpgradeLogParam(
            deviceSerial, deviceName.get()!!
        )
            val callback = object : CallbackInteractor.Callback<Unit> {
                override fun onSuccess(result: Unit) {
                    GaiaLog.debug(
                        "SettingViewModel",
                        "onSuccess"
                    )
                }

                override fun onError(errorPair: ErrorPair) {
                    GaiaLog.debug(
                        "SettingViewModel",
                        errorPair.description
                    )
                }
            }
        CallbackInteractor(UploadDeviceUpgradeLogInteractor()).request(param, callback)
    }

    /**
     * The local store entry is removed only after the remote removal succeeds, and after the
     * success event is posted.
     */
    fun deleteDevice() {
        _removeEvent.value = Resource.loading()
        viewModelScope.launch {
            val removeDevice = RemoveDeviceInteractor().performAction(deviceSerial)
            if (removeDevice.value !is ErrorPair) {
                //通知删除设备成功
                _removeEvent.value = Resource.success(true)
                SwitchStore.instance.deleteDevice(deviceSerial)
            } else {
                _removeEvent.value = Resource.error(removeDevice.errorOrNull()?.description)
            }
        }
    }

    /**
     * Real devices only, because deviceInfo is null in virtual mode.
     */
    fun setDeviceName(name: String) {
        deviceInfo!!.cloudDevice.name = name
        deviceName.set(name)
    }
}
