/*
 * Backs the settings screen for a front-back device, built from a parameter map that selects
 * either a real device found by serial in FrontBackStore or a virtual device filled with fixed
 * literal values. Name, type and version are ObservableFields for data binding. Reboot, delete,
 * upgrade-check and upgrade results are pushed through SingleLiveEvents exposed as read-only
 * LiveData. initUpgrade must run before the upgrade, delete-message or cleanup code, because it
 * sets the lateinit Context and presenter; the presenter's callback object then feeds checkEvent,
 * upgradeEvent and the version field.
 */
package hik.pm.business.frontback.device.viewmodel

import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.cloud.device.domain.CallbackInteractor
import hik.pm.service.cloud.device.domain.RemoveDeviceInteractor
import hik.pm.service.cloud.device.domain.UploadDeviceUpgradeLogInteractor
import hik.pm.service.cloud.device.domain.UploadDeviceUpgradeLogParam
import hik.pm.service.corebusiness.frontback.FrontBackBusiness
import hik.pm.service.coredata.frontback.entity.FrontBackDevice
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.corerequest.frontback.error.FrontBackError
import hik.pm.service.ezviz.device.model.manager.DeviceUpgradeManager
import hik.pm.service.ezviz.device.presenter.DeviceUpgradePresenter
import hik.pm.service.ezviz.device.presenter.IDeviceUpgradeCallback
import hik.pm.service.ezviz.device.view.upgrade.UpgradeDialogUtil
import hik.pm.service.hikcloud.account.AccountType
import hik.pm.service.hikcloud.account.HikCloudAccount
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

class SettingViewModel(param: Map<*, *>) : BaseViewModel() {

    companion object {
        const val TYPE = "TYPE"
        const val KEY_VIRTUAL_DEVICE = "KEY_VIRTUAL_DEVICE"
        const val KEY_DEVICE_SERIAL = "KEY_DEVICE_SERIAL"
        const val KEY_DEVICE_NAME = "KEY_DEVICE_NAME"
        private const val TAG = "SettingViewModel"
    }

    private lateinit var context: Context

    private var type = param[TYPE]
    /**
     * KEY_VIRTUAL_DEVICE must hold a Boolean, and for real devices KEY_DEVICE_SERIAL must hold a
     * String; a missing or mistyped entry throws during construction.
     */
    private val isVirtualDevice = param[KEY_VIRTUAL_DEVICE] as Boolean
    private val deviceSerial =
        if (isVirtualDevice) "DLCJ89000" else param[KEY_DEVICE_SERIAL] as String

    // 虚拟设备为空
    private val business: FrontBackBusiness? =
        if (!isVirtualDevice && deviceSerial.isNotEmpty() && FrontBackStore.instance.getDevice(deviceSerial) != null) FrontBackBusiness(
            deviceSerial
        ) else null
    /**
     * Looked up even for a virtual device, using its fixed serial, so device can be non-null while
     * business is null.
     */
    private val device: FrontBackDevice? = FrontBackStore.instance.getDevice(deviceSerial)

    private var deviceName = ObservableField(
        when {
            // A virtual device takes its name from KEY_DEVICE_NAME, which must then be a String; a
            // real device falls back to an empty name.
            isVirtualDevice -> param[KEY_DEVICE_NAME] as String
            device != null -> device.deviceName ?: ""
            else -> ""
        }
    )

    fun getDeviceSerial() = deviceSerial

    fun getDeviceName() = deviceName

    // 虚拟数据
    private var deviceType = ObservableField(
        when {
            isVirtualDevice -> "DS-2CD2T27WD-L"
            device != null -> device.deviceType ?: ""
            else -> ""
        }
    )

    fun getDeviceType() = deviceType

    private val version = ObservableField(
        when {
            isVirtualDevice -> "V1.0.1 build 200717"
            device != null -> device.version ?: ""
            else -> ""
        }
    )

    fun getVersion() = version

    /**
     * Each event hands a value to at most one observer, once.
     */
    private val businessEvent = SingleLiveEvent<Resource<Boolean>>()
    private val deleteEvent = SingleLiveEvent<Resource<Boolean>>()
    private val upgradeEvent = SingleLiveEvent<Resource<Boolean>>()
    private val checkEvent = SingleLiveEvent<Resource<Boolean>>()

    val businessLiveData = businessEvent as LiveData<Resource<Boolean>>
    val deleteLiveData = deleteEvent as LiveData<Resource<Boolean>>
    val upgradeLiveData = upgradeEvent as LiveData<Resource<Boolean>>
    /**
     * True when an upgrade is available or already running or finished, false when no upgrade is
     * needed.
     */
    val continueUpgrade = checkEvent as LiveData<Resource<Boolean>>

    // 升级模块
    private lateinit var upgradePresenter: DeviceUpgradePresenter

    private val upgradeCallback = object : IDeviceUpgradeCallback {
        override fun onUpgradeAvailable(latestVersion: String?, currentVersion: String?) {
            // 检查到可升级，检查完毕弹窗
            version.set(currentVersion)
            checkEvent.value = Resource(Status.SUCCESS, true, null)
            UpgradeDialogUtil.showUpgradeDialog(context, this)
        }

        // The upgrade log is uploaded before the presenter starts the upgrade; its result is only
        // logged.
        override fun onUpgradeCancelled() {
            UpgradeDialogUtil.showUpgradingToast(context)
            sendUpgradeLog()
            cancelUpgrade()
        }

        override fun onNoUpgradeNeeded(latestVersion: String?) {
            // 无升级，检查完毕
            checkEvent.value = Resource(Status.SUCCESS, false, null)
        }

        // The version field is refreshed before upgradeEvent observers are told.
        override fun onVersionUpdated(currentVersion: String?) {
            version.set(currentVersion)
            upgradeEvent.value = Resource(Status.SUCCESS, true, null)
        }
    }

    /**
     * Must be called before onUpgradeClick, getDeleteMessage and onCleared, since they read the
     * lateinit context and upgradePresenter.
     */
    fun initUpgrade(context: Context) {
        this.context = context
        upgradePresenter = DeviceUpgradePresenter(context, deviceSerial, upgradeCallback)
        // 检查设备升级状态
        checkDeviceUpgrade()
    }

    private fun checkDeviceUpgrade() {
        // Virtual devices skip the upgrade query and report true at once.
        if (isVirtualDevice) checkEvent.value = Resource.success(true)
        else {
            val model = DeviceUpgradeManager.getInstance().getModel(deviceSerial)
            // With no upgrade model yet, or an idle one, the presenter is asked for the latest
            // version and answers through upgradeCallback. A model that is upgrading or finished
            // reports true straight away.
            if (model == null) {
                startUpgradeCheck() // 没有升级模块，开始检查
            } else if (model.isUpgrading() || model.isUpgradeDone()) checkEvent.value = Resource.success(
                true
            ) // 正在升级或者已升级直接升级
            else startUpgradeCheck() // 未在升级，开始检查
        }
    }

    private fun isEzvizDevice(): Boolean {
        val cloudDevice = HikCloudDeviceRepository.getDevice(deviceSerial)
        // Counts only when the cloud flag is exactly 1; an unknown serial gives false.
        return cloudDevice != null && cloudDevice.isEzvizDevice == 1
    }

    private fun isShared(): Boolean {
        val cloudDevice = HikCloudDeviceRepository.getDevice(deviceSerial)
        return cloudDevice != null && cloudDevice.shareStatus == 1
    }

    /**
     * Installer accounts can never delete; other accounts need the device to be Ezviz or shared.
     */
    fun isDeletable(): Boolean =
        HikCloudAccount.getAccountType() != AccountType.INSTALLER_ACCOUNT_TYPE && (isEzvizDevice() || isShared())

    fun getDeleteMessage(): String {
        return when {
            // Shared is checked first, so a device that is both shared and Ezviz gets the shared
            // message.
            isShared() ->
                context.resources.getString(hik.pm.business.frontback.R.string.business_fb_delete_shared_device_message)
            isEzvizDevice() ->
                context.resources.getString(hik.pm.business.frontback.R.string.business_fb_delete_ezviz_device_message)
            else -> ""
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Throws if initUpgrade never ran, because upgradePresenter is lateinit.
        upgradePresenter.stopPolling()
    }

    /**
     * Decides from the device's current upgrade model: none or idle starts a version check,
     * upgrading shows progress, and finished shows the restart dialog; both of the last two then
     * call startUpgrade on the presenter.
     */
    fun onUpgradeClick() {
        val model = DeviceUpgradeManager.getInstance().getModel(deviceSerial)
        if (model == null) {
            startUpgradeCheck()
        } else if (model.isUpgrading()) {
            // 升级中提示
            UpgradeDialogUtil.showUpgradingToast(context)
            UpgradeDialogUtil.setUpgradeProgress(model.getProgress())
            startUpgrade()
        } else if (model.isUpgradeDone()) {
            // 已更新，显示升级完成弹窗
            UpgradeDialogUtil.showRestartDialog(context)
            startUpgrade()
        } else {
            startUpgradeCheck() // 未在升级直接检查
        }
    }

    private fun startUpgradeCheck() {
        upgradePresenter.checkLatestVersion()
    }

    private fun startUpgrade() {
        upgradePresenter.startUpgrade();
    }

    private fun cancelUpgrade() {
        upgradePresenter.startUpgrade()
    }

    private fun sendUpgradeLog() {
        // A null name is sent as an empty string.
        val param = UploadDeviceUpgradeLogParam(deviceSerial, deviceName.get() ?: "")
        CallbackInteractor(UploadDeviceUpgradeLogInteractor()).request(
            param,
            object : CallbackInteractor.Callback<Unit> {
                override fun onSuccess(result: Unit) {
                    GaiaLog.debug(TAG, "onSuccess")
                }

                override fun onError(errorPair: ErrorPair) {
                    GaiaLog.debug(TAG, errorPair.description)
                }
            })
    }

    /**
     * Observers first see loading, then one SUCCESS or FAILED result from the coroutine in
     * viewModelScope.
     */
    fun deleteDevice() {
        deleteEvent.value = Resource.loading()
        viewModelScope.launch {
            val actionResult = RemoveDeviceInteractor().execute(deviceSerial)
            // Success means the result value is not an ErrorPair. On failure the interactor's own
            // error is used, or FrontBackError code 3 when it has none.
            if (actionResult.value !is ErrorPair) {
                deleteEvent.value = Resource(Status.SUCCESS, true, null)
                // The success event goes out before the device is removed from the store.
                FrontBackStore.instance.deleteDevice(deviceSerial)
            } else deleteEvent.value = Resource(
                Status.FAILED,
                null,
                actionResult.error ?: FrontBackError.instance.getErrorPair(3)
            )
        }
    }

    /**
     * A null name is ignored; otherwise the store entity (when present) and the bound field both
     * get the new name.
     */
    fun setDeviceName(name: String?) {
        if (name != null) {
            device?.deviceName = name
            this.deviceName.set(name)
        }
    }

    fun executeBusiness() {
        // No-op for virtual devices, an empty serial, or a serial missing from the store.
        if (null == this.business) return
        // Loading is emitted on subscribe. Subscription and results both run on the main thread,
        // as LiveData.setValue requires. The error branch reads the ErrorPair from a
        // RequestException, and the disposable is kept in the inherited disposables.
        disposables.add(
            business.rebootDevice()
                .doOnSubscribe { ok: Disposable -> businessEvent.setValue(Resource.loading()) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { ret: Boolean ->
                        businessEvent.setValue(Resource.success(ret))
                    }
                ) { throwable: Throwable ->
                    businessEvent.setValue(
                        Resource(Status.FAILED, null, (throwable as RequestException).errorPair)
                    )
                })
    }
}
