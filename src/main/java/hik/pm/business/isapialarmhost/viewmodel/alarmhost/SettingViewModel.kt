/*
 * Backs an alarm-hub settings screen by copying the device held in AlarmHostModelStore into
 * observable fields, loading hub abilities and values over RxJava, and posting each action's
 * outcome as a one-shot Event-wrapped Resource in LiveData. loadDeviceInfo should run first,
 * because the cloud-device checks and the upgrade-log upload read deviceSerial and deviceName from
 * the fields, not from the device. loadAbility fetches the ability, and loadHostAbility then picks
 * which hub queries to zip from it. Upgrade work goes through a DeviceUpgradePresenter whose
 * callback writes back into version and upgradeStatus. release clears the Rx subscriptions and
 * stops the presenter's polling.
 */
package hik.pm.business.isapialarmhost.viewmodel.alarmhost

import android.content.Context

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.frame.gaia.utils.TextUtils
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.cloud.device.domain.CallbackInteractor
import hik.pm.service.cloud.device.domain.UploadDeviceUpgradeLogInteractor
import hik.pm.service.cloud.device.domain.UploadDeviceUpgradeLogParam
import hik.pm.service.corebusiness.alarmhost.host.AxiomHubBusiness
import hik.pm.service.corebusiness.alarmhost.subsystem.HubSubSystemBusiness
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice
import hik.pm.service.coredata.alarmhost.entity.ExtensionModule
import hik.pm.service.coredata.alarmhost.entity.RegisterMode
import hik.pm.service.coredata.alarmhost.entity.SubSystem
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore
import hik.pm.service.ezviz.device.model.manager.DeviceUpgradeManager
import hik.pm.service.ezviz.device.presenter.DeviceUpgradePresenter
import hik.pm.service.ezviz.device.presenter.IDeviceUpgradeCallback
import hik.pm.service.ezviz.device.task.delete.DeleteDeviceTask
import hik.pm.service.ezviz.device.view.upgrade.UpgradeDialogUtil
import hik.pm.service.isapi.error.ErrorManager
import hik.pm.tool.taskscheduler.BaseTask
import hik.pm.tool.taskscheduler.TaskHandler
import hik.pm.tool.utils.SharedPreferenceUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers

/**
 * The Context is kept for string resources, dialogs, toasts and the upgrade presenter, so every
 * call that uses them needs it to still be valid.
 */
class SettingViewModel(val context: Context) : ViewModel() {
    /**
     * Read once at construction, so every method acts on this same device instance; setDeviceName
     * and the hub queries change it in place.
     */
    private val currentDevice = AlarmHostModelStore.getInstance().getDevice()
    val deviceName = ObservableField<String>()
    val deviceModel = ObservableField<String>()
    val version = ObservableField<String>()
    val deviceSerial = ObservableField<String>()
    /**
     * The results are wrapped in Event so each outcome is handled once by observers, even after a
     * configuration change re-delivers the LiveData value.
     */
    val setVolumeResult = MutableLiveData<Event<Resource<Boolean>>>()
    private val deleteResult = MutableLiveData<Event<Resource<Boolean>>>()
    val deleteDeviceResult = MutableLiveData<Event<Resource<Boolean>>>()
    val checkResult = MutableLiveData<Event<Resource<Boolean>>>()
    val uploadLogResult = MutableLiveData<Event<Resource<Boolean>>>()
    val sysVolumeSupported = ObservableBoolean(false)
    val loading = ObservableBoolean(false)
    val sysVolumeText = ObservableField<String>()
    /**
     * Stays at 10 until loadHostAbility copies the hub's sysVolumeMax into it.
     */
    val sysVolumeMax = ObservableInt(10)
    val settingResult = MutableLiveData<Event<Resource<Boolean>>>()
    val upgradeStatus = MutableLiveData<Event<Resource<Boolean>>>()
    val registerModeText = ObservableField("")
    val registerModeSupported = ObservableBoolean(false)

    /**
     * Receives the presenter's upgrade outcomes and turns them into field updates, LiveData posts
     * or dialogs on this view model.
     */
    private val upgradeCallback = object : IDeviceUpgradeCallback {
        override fun onUpgradeAvailable(deviceSn: String?, message: String?) {
            this@SettingViewModel.version.set(message)
            upgradeStatus.value = Event(Resource.success(true))
            // Inside the object expression, this is the callback itself, so the callback is what
            // gets passed to the dialog.
            UpgradeDialogUtil.showUpgradeDialog(context, this)
        }

        override fun onNoUpgradeNeeded(deviceSn: String?) {
            upgradeStatus.value = Event(Resource.success(false))
        }

        // Shows the upgrading toast and starts the log upload, then calls cancelUpgrade, which in
        // turn calls the presenter's startUpgrade.
        override fun onUpgradeCancelled() {
            UpgradeDialogUtil.showUpgradingToast(context)
            uploadUpgradeLog()
            cancelUpgrade()
        }

        // Reports the new version through uploadLogResult rather than upgradeStatus.
        override fun onVersionUpdated(version: String?) {
            this@SettingViewModel.version.set(version)
            uploadLogResult.value = Event(Resource.success(true))
        }
    }
    /**
     * Built with the serial read at construction, so it keeps following that device even if the
     * store later changes.
     */
    private val upgradePresenter = DeviceUpgradePresenter(context, currentDevice.deviceSerial, upgradeCallback)
    private val hubBusiness = AxiomHubBusiness(currentDevice.deviceSerial)
    private val disposables = CompositeDisposable()

    /**
     * Looks the device up by the serial in the observable field, so before loadDeviceInfo the
     * field is null and this yields false.
     */
    private val isEzvizDevice: Boolean
        get() {
            val cloudDevice =
                deviceSerial.get()?.let { HikCloudDeviceRepository.getDevice(it) }
            return cloudDevice != null && cloudDevice.isEzvizDevice == 1
        }

    private val isSharedDevice: Boolean
        get() {
            val cloudDevice =
                deviceSerial.get()?.let { HikCloudDeviceRepository.getDevice(it) }
            return cloudDevice != null && cloudDevice.shareStatus == 1
        }

    /**
     * True if the device came from either the Ezviz account sync or a share.
     */
    val isCloudDevice: Boolean
        get() = isEzvizDevice || isSharedDevice

    /**
     * Checks sharing before Ezviz, so a device matching both gets the sharing hint; a device
     * matching neither gets an empty string.
     */
    val shareHint: String
        get() {
            return when {
                isSharedDevice -> {
                    "分享设备请前往\n\"我的\"->\"设备分享\"进行删除"
                }
                isEzvizDevice -> {
                    "萤石账号同步设备请前往\n\"我的\"->\"萤石账号同步\"进行删除"
                }
                else -> {
                    ""
                }
            }
        }

    /**
     * Needs deviceSerial and deviceName already set by loadDeviceInfo, because the !! operators
     * throw if either field is still null.
     */
    private fun uploadUpgradeLog() {
        val request = UploadDeviceUpgradeLogParam(deviceSerial.get()!!, deviceName.get()!!)
        val interactor = UploadDeviceUpgradeLogInteractor()
        val helper = CallbackInteractor(interactor)
        val callback = object : CallbackInteractor.Callback<Unit> {
            override fun onSuccess(result: Unit) {
                GaiaLog.debug("UploadDeviceUpgradeLogInteractor", "onSuccess")
            }

            override fun onError(errorPair: ErrorPair) {
                GaiaLog.debug("UploadDeviceUpgradeLogInteractor", errorPair.description)
            }
        }
        // The outcome is only logged; nothing is posted to LiveData, so the UI never learns
        // whether the upload worked.
        helper.request(request, callback)
    }

    /**
     * Changes only the device model and its channel data; the observable deviceName field keeps
     * its old text until loadDeviceInfo runs again.
     */
    fun setDeviceName(deviceName: String) {
        currentDevice.deviceName = deviceName
        currentDevice.updateChannelData()
    }

    /**
     * Resets the register-mode text to not-enabled until loadHostAbility maps the real mode, and
     * then starts the upgrade check.
     */
    fun loadDeviceInfo() {
        deviceName.set(currentDevice.deviceName)
        deviceModel.set(currentDevice.deviceModel)
        version.set(currentDevice.version)
        deviceSerial.set(currentDevice.deviceSerial)
        registerModeText.set(context.getString(R.string.business_isah_kNotEnabled))
        checkUpgrade()
    }

    /**
     * The emitted ability value is ignored; on success, loadHostAbility reads
     * currentDevice.alarmHostAbility instead, and any error becomes a readable message on
     * settingResult.
     */
    fun loadAbility() {
        disposables.add(hubBusiness.observeAbility().doOnSubscribe {

        }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadHostAbility()
            }, {
                val errorManaeger = ErrorManager.getInstance()
                val errorHint = errorManaeger.toBaseHttpError(it).getErrorMessage()
                settingResult.value = Event(Resource.error(errorHint))
            }))
    }

    /**
     * Picks the zip from the ability flags. With extension module, register mode and system volume
     * all supported, four queries are zipped. With only the first two, three are zipped. In every
     * other case, time sync and volume are zipped.
     */
    private fun loadHostAbility() {
        val hostAbility = currentDevice.alarmHostAbility
        val sptExtensionModule = hostAbility.isSptExtensionModule
        val sptRegisterMode = hostAbility.isSptRegisterMode
        val sptSysVolume = hostAbility.isSptSysVolume
        val syncTimeObservable = HubSubSystemBusiness(currentDevice.deviceSerial).syncSystemTimes()
        val sysVolumeObservable = hubBusiness.sysVolume

        if (sptExtensionModule && sptRegisterMode && sptSysVolume) {
            val registerModeObservable = hubBusiness.registerMode
            val extensionObservable = hubBusiness.extensionModules
            // zip waits for one item from each query and fails as a whole if any one errors. The
            // combiner ignores the emitted values and returns currentDevice, so the handler reads
            // the results from the device object.
            disposables.add(Observable.zip(
                syncTimeObservable, sysVolumeObservable, registerModeObservable,
                extensionObservable, Function4<Boolean, Int, RegisterMode, List<ExtensionModule>, AlarmHostDevice> { _, _, _, _ ->
                    return@Function4 currentDevice
                }
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ alarmHostDevice ->
                loading.set(true)
                // Uses the hostAbility captured before the queries, not a fresh read.
                sysVolumeSupported.set(hostAbility.isSptSysVolume)
                registerModeSupported.set(hostAbility.isSptRegisterMode)
                registerModeText.set(mapRegisterMode(alarmHostDevice.registerMode.mode))
                sysVolumeMax.set(hostAbility.sysVolumeMax)
                sysVolumeText.set(alarmHostDevice.sysVolume.toString())
                settingResult.value = Event(Resource.success(true))
            }, {
                val errorManaeger = ErrorManager.getInstance()
                val errorHint = errorManaeger.toBaseHttpError(it).getErrorMessage()
                settingResult.value = Event(Resource.error(errorHint))
            }))
        } else if (sptExtensionModule && sptRegisterMode) {
            val registerModeObservable = hubBusiness.registerMode
            val extensionObservable = hubBusiness.extensionModules

            // The same as above, but without the volume query, so the volume fields keep their
            // defaults.
            disposables.add(Observable.zip(
                syncTimeObservable, registerModeObservable, extensionObservable,
                Function3<Boolean, RegisterMode, List<ExtensionModule>, AlarmHostDevice> { _, _, _ ->
                    return@Function3 currentDevice
                }
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                 alarmHostDevice ->
                loading.set(true)
                registerModeSupported.set(hostAbility.isSptRegisterMode)
                registerModeText.set(mapRegisterMode(alarmHostDevice.registerMode.mode))
                settingResult.value = Event(Resource.success(true))
            }, {
                val errorManaeger = ErrorManager.getInstance()
                val errorHint = errorManaeger.toBaseHttpError(it).getErrorMessage()
                settingResult.value = Event(Resource.error(errorHint))
            }))
        } else {
            // This branch subscribes on the computation scheduler, unlike the io scheduler used by
            // the other two.
            disposables.add(Observable.zip(
                syncTimeObservable, sysVolumeObservable,
                BiFunction<Boolean, Int, AlarmHostDevice> { system, volume ->
                    return@BiFunction currentDevice
                }
            ).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                loading.set(true)
                // Re-reads the ability from currentDevice at delivery time instead of using the
                // captured hostAbility.
                val ability = currentDevice.alarmHostAbility
                sysVolumeSupported.set(ability.isSptSysVolume)
                registerModeSupported.set(ability.isSptRegisterMode)
                sysVolumeMax.set(ability.sysVolumeMax)
                sysVolumeText.set(it.sysVolume.toString())
                settingResult.value = Event(Resource.success(true))
            }, {
                val errorManaeger = ErrorManager.getInstance()
                val errorHint = errorManaeger.toBaseHttpError(it).getErrorMessage()
                settingResult.value = Event(Resource.error(errorHint))
            }))
        }
    }

    /**
     * Only the exact string "enter" maps to the enabled text; null, empty or any other value, for
     * example "exit", maps to not-enabled.
     */
    fun mapRegisterMode(mode: String?): String {
        return if (!TextUtils.isEmpty(mode)) {
            if ("enter" == mode) {
                context.getString(R.string.business_isah_kEnabled)
            } else {
                context.getString(R.string.business_isah_kNotEnabled)
            }
        } else {
            context.getString(R.string.business_isah_kNotEnabled)
        }
    }

    /**
     * Posts loading first so the UI can show progress, then success or a message mapped by
     * ErrorManager.
     */
    fun setSysVolume(level: Int) {
        setVolumeResult.value = Event(Resource.loading())
        disposables.add(hubBusiness.setSysVolume(level).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                setVolumeResult.value = Event(Resource.success(true))
            }, {
                val errorManaeger = ErrorManager.getInstance()
                val errorHint = errorManaeger.toBaseHttpError(it).errorMessage
                setVolumeResult.value = Event(Resource.error(errorHint))
            }))
    }

    /**
     * With no stored value, the default true is returned, so auto record starts out enabled.
     */
    fun isAutoRecordEnabled(): Boolean {
        return SharedPreferenceUtil.get("SP_KEY_AUTO_RECORD", true) as Boolean
    }

    fun setAutoRecord(autoRecord: Boolean) {
        SharedPreferenceUtil.put("SP_KEY_AUTO_RECORD", autoRecord)
    }

    /**
     * On success, the device is removed from AlarmHostStore before success is posted, so observers
     * reacting to it already see the store without the device.
     */
    fun deleteDevice() {
        deleteDeviceResult.value = Event(Resource.loading())
        val task = DeleteDeviceTask()
        val taskHandler = TaskHandler.getInstance()
        taskHandler.executeAsync(task, currentDevice.deviceSerial,
            object : BaseTask.TaskCallback<Void?, ErrorPair> {
                override fun onSuccess(v: Void?) {
                    AlarmHostStore.getInstance().removeDevice(currentDevice.deviceSerial)
                    deleteDeviceResult.value = Event(Resource.success(true))
                }

                override fun onError(error: ErrorPair) {
                    deleteDeviceResult.value = Event(Resource.error(error.description))
                }
            })
    }

    /**
     * With no upgrade model, or with one that is neither upgrading nor done, the presenter checks
     * for the latest version. An upgrading or finished model posts success(true) at once without
     * any query.
     */
    fun checkUpgrade() {
        val manager = DeviceUpgradeManager.getInstance()
        val model = manager.getModel(currentDevice.deviceSerial)
        if (model == null) {
            startUpgrade()
        } else {
            if (model.isUpgrading || model.isUpgradeDone) {
                upgradeStatus.value = Event(Resource.success(true))
            } else {
                startUpgrade()
            }
        }
    }

    /**
     * There is no subscribeOn, so clearRegisterMode is subscribed on the calling thread and only
     * delivery is moved to the main thread.
     */
    fun checkBindState() {
        checkResult.value = Event(Resource.loading())
        disposables.add(hubBusiness.clearRegisterMode()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                checkResult.value = Event(Resource.success(true))
            }, {
                val errorManaeger = ErrorManager.getInstance()
                val httpError = errorManaeger.toBaseHttpError(it)
                // Error code "20008" is reported as success, exactly like a normal completion; any
                // other error posts its message.
                if (httpError.errorCode == "20008") {
                    checkResult.value = Event(Resource.success(true))
                } else {
                    checkResult.value = Event(Resource.error(httpError.errorMessage))
                }
            }))
    }

    /**
     * Unlike checkUpgrade, this acts on an existing model. Upgrading shows a toast with the stored
     * progress, and done shows the restart dialog; both then query the presenter for status
     * instead of checking versions again.
     */
    fun upgradeDevice() {
        val manager = DeviceUpgradeManager.getInstance()
        val model = manager.getModel(currentDevice.deviceSerial)
        if (model == null) {
            startUpgrade()
        } else when {
            model.isUpgrading -> {
                UpgradeDialogUtil.showUpgradingToast(context)
                UpgradeDialogUtil.setUpgradeProgress(model.progress)
                resumeUpgrade()
            }
            model.isUpgradeDone -> {
                UpgradeDialogUtil.showRestartDialog(context)
                resumeUpgrade()
            }
            else -> {
                startUpgrade()
            }
        }
    }

    private fun startUpgrade() {
        upgradePresenter.checkLatestVersion()
    }

    private fun resumeUpgrade() {
        upgradePresenter.queryUpgradeStatus()
    }

    /**
     * Reached only from onUpgradeCancelled, after the log upload has been started.
     */
    private fun cancelUpgrade() {
        upgradePresenter.startUpgrade()
    }

    /**
     * clear disposes every running subscription but keeps the CompositeDisposable usable, so later
     * loads can still add to it.
     */
    fun release() {
        disposables.clear()
        upgradePresenter.stopPolling()
    }

    /**
     * The !! throws if the device has no enabled subsystem list loaded.
     */
    private fun getEnableSystemList(): ArrayList<SubSystem> {
        return currentDevice.enableSubSystemList!!
    }

    fun getSubSystemCount(): Int {
        return getEnableSystemList().size
    }

    /**
     * Indexes the enabled list only, so index 0 gives the number of the first enabled subsystem;
     * an index at or past getSubSystemCount throws.
     */
    fun getSubSystemNo3(index: Int): Int {
        val subSystem = getEnableSystemList()[index]
        return subSystem.subSystemNo
    }

    /**
     * Returns the raw mode string from the device, the same value that mapRegisterMode turns into
     * display text.
     */
    fun getRegisterMode(): String? {
        val registerMode = currentDevice.registerMode
        return registerMode.mode
    }
}
