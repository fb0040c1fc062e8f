/*
 * Backs a gas detector settings screen for one device serial. At construction it reads the
 * detector from GasDetectorStore to fill the observable name, type, detector-type and version
 * fields. It also exposes LiveData streams for deletion, upgrade checks and status refresh. All
 * upgrade work goes through one DeviceUpgradePresenter, whose callback updates version2 and posts
 * to upgradeResult or upgradeFinished. checkUpgrade and upgradeDevice read DeviceUpgradeManager's
 * per-serial model to choose between a fresh version check and resumed status polling, while
 * refreshStatus subscriptions collect in a CompositeDisposable that onCleared disposes.
 */
package hik.pm.business.combustiblegas.viewmodel

import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hik.pm.business.combustiblegas.R
import hik.pm.business.combustiblegas.ktx.getErrorMessage
import hik.pm.business.combustiblegas.util.Event
import hik.pm.business.combustiblegas.util.Resource
import hik.pm.business.combustiblegas.util.SingleLiveEvent
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.cloud.device.domain.CallbackInteractor
import hik.pm.service.cloud.device.domain.UploadDeviceUpgradeLogInteractor
import hik.pm.service.cloud.device.domain.UploadDeviceUpgradeLogParam
import hik.pm.service.corebusiness.gasdetector.GasDetectorBusiness
import hik.pm.service.coredata.gasdetector.store.GasDetectorStore
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.ezviz.device.model.manager.DeviceUpgradeManager
import hik.pm.service.ezviz.device.presenter.DeviceUpgradePresenter
import hik.pm.service.ezviz.device.presenter.IDeviceUpgradeCallback
import hik.pm.service.ezviz.device.task.delete.DeleteDeviceTask
import hik.pm.service.ezviz.device.view.upgrade.UpgradeDialogUtil
import hik.pm.tool.taskscheduler.BaseTask
import hik.pm.tool.taskscheduler.TaskHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * param must hold a Context under "APPLICATION" and a String under "DEVICE_SERIAL"; if either key
 * is missing or holds another type, the cast throws.
 */
class SettingViewModel(param: Map<*, *>): ViewModel() {
    private val context = param["APPLICATION"] as Context
    val deviceSerial = param["DEVICE_SERIAL"] as String
    /**
     * Looked up once here, and init dereferences it with !!, so construction throws if the store
     * holds no device for this serial.
     */
    private val gasDetector = GasDetectorStore.instance.getDevice(deviceSerial)
    private val gasDetectorBusiness = GasDetectorBusiness(deviceSerial)
    private val upgradePresenter: DeviceUpgradePresenter
    private val disposables = CompositeDisposable()
    /**
     * Set once in init and read by the UI through isOnlineStatus.
     */
    private var isOnline = true
        private set
    val isOnlineStatus: Boolean
        get() = isOnline
    private var isCombustible = true
        private set
    val isCombustibleGas: Boolean
        get() = isCombustible
    val deviceName = ObservableField<String>()
    val deviceType = ObservableField<String>()
    val detectorType = ObservableField<String>()
    val version2 = ObservableField<String>("")
    private val _deleteResult = MutableLiveData<Event<Resource<Boolean>>>()
    val deleteResult: LiveData<Event<Resource<Boolean>>>
        get() = _deleteResult
    val upgradeResult = MutableLiveData<Event<Resource<Boolean>>>()
    val upgradeFinished = MutableLiveData<Event<Resource<Boolean>>>()
    private val _requestResult = SingleLiveEvent<Resource<Boolean>>()
    val requestResult: LiveData<Resource<Boolean>>
        get() = _requestResult

    init {
        // The device counts as online only when the cloud status equals 1; any other value, such
        // as 0 or 2, means offline.
        gasDetector!!.cloudDevice.run {
            this@SettingViewModel.isOnline = status == 1
        }
        // True only for the combustible-gas subcategory; every other subcategory leaves
        // isCombustibleGas false.
        isCombustible = gasDetector!!.ezvizDevice.subCategory == DeviceSubCategory.COMBUSTIBLE_GAS_DETECTOR
        deviceName.set(gasDetector!!.ezvizDevice.name)
        deviceType.set(gasDetector.ezvizDevice.type)
        // Maps the gas code to a localized label; any code other than CO, CH4 or C3H8, including
        // null, yields the unknown label.
        val strDetectorType = when(gasDetector.detectorType) {
            "CO" -> context.getString(R.string.business_cbd_kCO)
            "CH4" -> context.getString(R.string.business_cbd_kCH4)
            "C3H8" -> context.getString(R.string.business_cbd_kC3H8)
            else -> context.getString(R.string.business_cbd_kUnknow)
        }
        detectorType.set(strDetectorType)
        version2.set(gasDetector.cloudDevice.version)

        // Every version outcome updates version2 first. An available upgrade posts success(true)
        // and opens the dialog, no upgrade posts success(false), and a finished update posts to
        // upgradeFinished; postValue lets these run off the main thread.
        val upgradeCallback = object : IDeviceUpgradeCallback {
            override fun onUpgradeAvailable(newestVersion: String?, currentVersion: String?) {
                version2.set(currentVersion)
                upgradeResult.postValue(Event(Resource.success(true)))
                // Passes this callback object itself to the dialog.
                UpgradeDialogUtil.showUpgradeDialog(context, this)
            }
            override fun onVersionUpdated(version: String?) {
                version2.set(version)
                upgradeFinished.postValue(Event(Resource.success(true)))
            }
            override fun onNoUpgradeNeeded(currentVersion: String?) {
                version2.set(currentVersion)
                upgradeResult.postValue(Event(Resource.success(false)))
            }
            override fun onUpgradeCancelled() {
                UpgradeDialogUtil.showUpgradingToast(context)
                uploadUpgradeLog()
                cancelUpgrade()
            }
        }

        // Built after the callback because the presenter needs it; being a val, it is assigned
        // exactly once here.
        upgradePresenter = DeviceUpgradePresenter(context, deviceSerial, upgradeCallback)
    }

    /**
     * Queries the repository on every call; a missing cloud device counts as not an ezviz device.
     */
    private fun isEzvizDevice(): Boolean {
        val cloudDevice = HikCloudDeviceRepository.getDevice(deviceSerial)
        return cloudDevice != null && cloudDevice.isEzvizDevice == 1
    }

    private fun isShared(): Boolean {
        val cloudDevice = HikCloudDeviceRepository.getDevice(deviceSerial)
        return cloudDevice != null && cloudDevice.shareStatus == 1
    }

    /**
     * Returns true exactly when getDeleteHint returns a non-empty hint, since both check the same
     * two flags.
     */
    fun canDelete(): Boolean {
        return isEzvizDevice() || isShared()
    }

    /**
     * The shared flag wins when both flags hold, so a shared ezviz device gets the sharing hint.
     */
    fun getDeleteHint(): String {
        return when {
            isShared() -> "分享设备请前往\n\"我的\"->\"设备分享\"进行删除"
            isEzvizDevice() -> "萤石账号同步设备请前往\n\"我的\"->\"萤石账号同步\"进行删除"
            else -> ""
        }
    }

    fun deleteDevice() {
        // Loading goes out before the task runs; success(true) or an error follows when the task
        // completes.
        _deleteResult.postValue(Event(Resource.loading()))
        val task = DeleteDeviceTask()
        // The serial is the task's input; both callbacks post through postValue because they may
        // arrive on a worker thread.
        TaskHandler.getInstance().executeAsync(task, deviceSerial, object : BaseTask.TaskCallback<Void, ErrorPair> {
            override fun onSuccess(response: Void?) {
                _deleteResult.postValue(Event(Resource.success(true)))
            }

            override fun onError(error: ErrorPair) {
                _deleteResult.postValue(Event(Resource.error(error.description)))
            }
        })
    }

    fun setDeviceName(name: String) {
        // Renames the stored device too; the safe calls mean a missing device only updates the
        // observable field.
        GasDetectorStore.instance.getDevice(deviceSerial)?.ezvizDevice?.name = name
        deviceName.set(name)
    }

    /**
     * A fresh version check runs when there is no model, or when the model is neither upgrading
     * nor done. Otherwise success(true) goes straight to upgradeResult and the presenter is not
     * called.
     */
    fun checkUpgrade() {
        val upgradeModel = DeviceUpgradeManager.getInstance().getModel(deviceSerial)
        if (upgradeModel == null) {
            startUpgrade()
        } else if (!upgradeModel.isUpgrading && !upgradeModel.isUpgradeDone) {
            startUpgrade()
        } else {
            upgradeResult.postValue(Event(Resource.success(true)))
        }
    }

    /**
     * Unlike checkUpgrade, an upgrade that is running shows the progress toast, and a finished one
     * shows the restart dialog. In both cases status polling resumes through queryUpgradeStatus.
     */
    fun upgradeDevice() {
        val upgradeModel = DeviceUpgradeManager.getInstance().getModel(deviceSerial)
        if (upgradeModel == null) {
            startUpgrade()
        } else if (upgradeModel.isUpgrading) {
            UpgradeDialogUtil.showUpgradingToast(context)
            UpgradeDialogUtil.setUpgradeProgress(upgradeModel.progress)
            resumeUpgrade()
        } else if (upgradeModel.isUpgradeDone) {
            UpgradeDialogUtil.showRestartDialog(context)
            resumeUpgrade()
        } else {
            startUpgrade()
        }
    }

    private fun startUpgrade() {
        upgradePresenter.checkLatestVersion()
    }

    private fun resumeUpgrade() {
        upgradePresenter.queryUpgradeStatus()
    }

    private fun cancelUpgrade() {
        upgradePresenter.startUpgrade()
    }

    private fun uploadUpgradeLog() {
        val param = UploadDeviceUpgradeLogParam(deviceSerial, deviceName.get()!!)
        val interactor = UploadDeviceUpgradeLogInteractor()
        // The result is only logged; nothing is posted to the LiveData streams.
        CallbackInteractor(interactor).request(param, object : CallbackInteractor.Callback<Unit> {
            override fun onSuccess(result: Unit) {
                GaiaLog.debug("UploadDeviceUpgradeLogInteractor", "onSuccess")
            }

            override fun onError(errorPair: ErrorPair) {
                GaiaLog.debug("UploadDeviceUpgradeLogInteractor", errorPair.description)
            }
        })
    }

    /**
     * 暂停升级
     */
    fun pauseUpgrade() {
        // Only stops the presenter's polling; upgradeDevice later resumes it through
        // queryUpgradeStatus.
        upgradePresenter.stopPolling()
    }

    fun refreshStatus() {
        // Kept in disposables so onCleared can cancel a refresh that is still pending.
        disposables.add(gasDetectorBusiness.refreshDetector()
            .doOnSubscribe {
                // Loading is posted when the subscription starts, before the refresh result
                // arrives.
                _requestResult.postValue(Resource.loading(true))
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _requestResult.postValue(Resource.success(it))
            }, {
                // Every failure is cast to RequestException to get its error message.
                it as RequestException
                _requestResult.postValue(Resource.error(it.getErrorMessage(), false))
            }))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels any refreshStatus subscription still in flight, so no result is posted
        // after the screen is gone.
        if(!disposables.isDisposed) disposables.dispose()
    }
}
