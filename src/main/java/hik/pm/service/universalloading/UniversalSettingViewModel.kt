/*
 * Holds the state of a device settings screen and drives device upgrade, reboot and removal,
 * publishing each outcome as a Resource<Boolean> through read-only LiveData. init stores the
 * Context, builds a DeviceUpgradePresenter for the current serial and the shared callBack, then
 * checks the upgrade state kept by DeviceUpgradeManager. Presenter events return through callBack,
 * which updates deviceVersion and the LiveData. Reboot runs as an Rx subscription added to
 * disposables, and removal runs as a coroutine in viewModelScope.
 */
package hik.pm.service.universalloading

import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cloud.device.domain.CallbackInteractor
import hik.pm.service.cloud.device.domain.RemoveDeviceInteractor
import hik.pm.service.cloud.device.domain.UploadDeviceUpgradeLogInteractor
import hik.pm.service.cloud.device.domain.UploadDeviceUpgradeLogParam
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.corerequest.universal.reboot.RebootRequest
import hik.pm.service.ezviz.device.model.manager.DeviceUpgradeManager
import hik.pm.service.ezviz.device.presenter.DeviceUpgradePresenter
import hik.pm.service.ezviz.device.presenter.IDeviceUpgradeCallback
import hik.pm.service.ezviz.device.view.upgrade.UpgradeDialogUtil
import kotlinx.coroutines.launch

open class UniversalSettingViewModel : BaseViewModel() {
    /**
     * Set only by init. The callback and upgradeDevice use it to show dialogs and toasts, so
     * neither may run before init.
     */
    private lateinit var context: Context
    /**
     * Read when init builds the presenter and by every request. The presenter keeps the serial it
     * received in init, so a later set does not reach it.
     */
    val deviceSerial = ObservableField("22222")
    /**
     * Set by the callback, either to the version offered for upgrade or to the version reported
     * after an update.
     */
    val deviceVersion = ObservableField("")
    val name = ObservableField("")
    val deviceType = ObservableField("")

    private lateinit var upgradePresenter: DeviceUpgradePresenter

    /**
     * Each mutable backing field is written only inside this class, and observers get the
     * read-only LiveData views below.
     */
    private val _rebootResult = MutableLiveData<Resource<Boolean>>()
    private val _upgradeResult = MutableLiveData<Resource<Boolean>>()
    private val _upgradeStatus = MutableLiveData<Resource<Boolean>>()
    private val _upgradeProgress = MutableLiveData<Resource<Boolean>>()
    private val _deleteResult = MutableLiveData<Resource<Boolean>>()

    val rebootResult: LiveData<Resource<Boolean>> get() = _rebootResult
    val upgradeResult: LiveData<Resource<Boolean>> get() = _upgradeResult
    val upgradeStatus: LiveData<Resource<Boolean>> get() = _upgradeStatus
    val upgradeProgress: LiveData<Resource<Boolean>> get() = _upgradeProgress
    val deleteResult: LiveData<Resource<Boolean>> get() = _deleteResult

    /**
     * Must be called before upgradeDevice and before the ViewModel is cleared, because it
     * initializes the lateinit context and upgradePresenter that those use.
     */
    fun init(context: Context){
        this.context = context
        upgradePresenter = DeviceUpgradePresenter(context, deviceSerial.get(), callBack)
        checkUpgradeStatus()
    }

    /**
     * The callbacks write LiveData through value, which the LiveData library only allows on the
     * main thread.
     */
    private val callBack = object  : IDeviceUpgradeCallback{
        override fun onNoUpgradeNeeded(latestVersion: String?) {
            // SUCCESS with data false means the check succeeded and found no newer version.
            _upgradeResult.value = Resource(Status.SUCCESS,false,null)
        }

        // Records the offered version, reports true on upgradeResult and shows the upgrade dialog,
        // passing this callback to it.
        override fun onUpgradeAvailable(upgradeDescription: String?, version: String?) {
            deviceVersion.set(version)
            _upgradeResult.value = Resource(Status.SUCCESS,true,null)
            UpgradeDialogUtil.showUpgradeDialog(context, this)
        }

        override fun onUpgradeCancelled() {
            UpgradeDialogUtil.showUpgradingToast(context)
            sendUpgradeLog()
            cancelUpgrade()
        }

        override fun onVersionUpdated(currentVersion: String?) {
            deviceVersion.set(currentVersion)
            _upgradeProgress.value = Resource(Status.SUCCESS,true,null)
        }

    }

    private fun cancelUpgrade(){
        upgradePresenter.startUpgrade()
    }

    /**
     * Uploads the serial and name without waiting for a reply, and both outcomes are only logged.
     * Each !! throws if its field holds null.
     */
    private fun sendUpgradeLog(){
        val param = UploadDeviceUpgradeLogParam(deviceSerial.get()!!,name.get()!!)
        val interactor = CallbackInteractor(UploadDeviceUpgradeLogInteractor())
        interactor.request(param, object:CallbackInteractor.Callback<Unit>{
            override fun onSuccess(result: Unit) {
                GaiaLog.debug("UniversalSettingViewModel","onSuccess")
            }

            override fun onError(errorPair: ErrorPair) {
                GaiaLog.debug("UniversalSettingViewModel",errorPair.description)
            }

        })
    }

    /**
     * Runs once, from init. A null model, or one that is neither upgrading nor done, triggers a
     * version check. An upgrading or finished model reports true on upgradeStatus without any
     * check.
     */
    private fun checkUpgradeStatus(){
        val upgradeManager = DeviceUpgradeManager.getInstance()
        val upgradeModel = upgradeManager.getModel(deviceSerial.get())
        when {
            upgradeModel == null -> {
                startUpgrade()
            }
            upgradeModel.isUpgrading -> {
                _upgradeStatus.value = Resource(Status.SUCCESS,true,null)
            }
            upgradeModel.isUpgradeDone-> {
                _upgradeStatus.value = Resource(Status.SUCCESS,true,null)
            }
            else -> {
                startUpgrade()
            }
        }
    }

    private fun startUpgrade(){
        upgradePresenter.checkLatestVersion()
    }

    /**
     * Branches like checkUpgradeStatus, but for a user action. isUpgrading is tested first, so a
     * model with both flags set shows the upgrading toast and its current progress rather than the
     * restart dialog. Both of those branches then query the presenter, and every other case checks
     * the latest version.
     */
    fun upgradeDevice(){
        val upgradeManager = DeviceUpgradeManager.getInstance()
        val upgradeModel = upgradeManager.getModel(deviceSerial.get())
        when {
            upgradeModel == null -> {
                startUpgrade()
            }
            upgradeModel.isUpgrading -> {
                UpgradeDialogUtil.showUpgradingToast(context)
                UpgradeDialogUtil.setUpgradeProgress(upgradeModel.progress)
                stopUpgrade()
            }
            upgradeModel.isUpgradeDone-> {
                UpgradeDialogUtil.showRestartDialog(context)
                stopUpgrade()
            }
            else -> {
                startUpgrade()
            }
        }
    }

    private fun stopUpgrade(){
        upgradePresenter.queryUpgradeStatus()
    }

    fun deleteDevice(){
        // Loading is published before launching so the UI can show progress. viewModelScope
        // cancels the coroutine when the ViewModel is cleared.
        _deleteResult.value = Resource.loading()
        viewModelScope.launch {
            val result = RemoveDeviceInteractor().execute(deviceSerial.get()!!)
            // A failed result carries an ErrorPair as its value
            if (result.value !is ErrorPair) {
                _deleteResult.value = Resource(Status.SUCCESS,true,null)
            } else {
                // Forwards the error carried by the result, and !! throws if that error is null.
                _deleteResult.value = Resource(Status.FAILED,null,result.error!!)
            }
        }
    }

    /**
     * Emits loading, then SUCCESS with true when the request completes, or FAILED with an
     * ErrorPair.
     */
    fun reboot() {
        _rebootResult.value = Resource.loading()
        val rebootRequest = RebootRequest(deviceSerial.get()!!)
        disposables.add(
            rebootRequest.reboot().subscribe({
                _rebootResult.value = Resource(Status.SUCCESS,true,null)
            },{
                // A RequestException already carries its own ErrorPair. Any other throwable is
                // mapped to a fixed ErrorPair with tag "reboot" and code 0.
                if (it is RequestException){
                    _rebootResult.value = Resource(Status.FAILED,null,it.error)
                }else {
                    _rebootResult.value = Resource(
                        Status.FAILED,
                        null,
                        ErrorPair("reboot", 0, "重启失败")
                    )
                }
            })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // upgradePresenter is lateinit, so this needs init to have run.
        upgradePresenter.stopPolling()
    }

    companion object
}
