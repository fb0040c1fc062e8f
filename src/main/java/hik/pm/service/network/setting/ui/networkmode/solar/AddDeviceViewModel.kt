/*
 * Handles the add-device step using the serial number and verify code held in the
 * NetworkConfigManager singleton. Each public method reads that config first and returns silently
 * when it is null. One path closes the current Activity and passes the serial and code to an
 * external callback. Another renames the device through an async task and reports a Boolean
 * through modifyNameLiveData. The third registers the device through the interactor in a coroutine
 * and reports a String or an error through nameLiveData.
 */
package hik.pm.service.network.setting.ui.networkmode.solar

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Result
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cb.network.business.external.NetworkConfigManager
import hik.pm.service.cloud.device.domain.AddDeviceInteractor
import hik.pm.service.cloud.device.domain.AddDeviceParam
import hik.pm.service.ezviz.device.task.modify.ModifyDeviceNameTask
import hik.pm.service.network.setting.external.ExternalFlutterApi
import hik.pm.tool.taskscheduler.BaseTask
import hik.pm.tool.taskscheduler.TaskHandler
import kotlinx.coroutines.launch

class AddDeviceViewModel : ViewModel() {

    companion object {

    }

    /**
     * Only addSmartNetBox uses this interactor.
     */
    private val interactor : AddDeviceInteractor = AddDeviceInteractor()

    /**
     * Holds either a success carrying the String returned by the interactor or a failed state
     * carrying its error; the getter exposes it read-only.
     */
    private val nameLiveData = MutableLiveData<Resource<String>>()

    fun getNameLiveData():LiveData<Resource<String>>{
        return nameLiveData
    }

    /**
     * Set to success(true) when the rename task succeeds, or to failed with the task's ErrorPair.
     */
    private val modifyNameLiveData = MutableLiveData<Resource<Boolean>>()

    fun getModifyNameLiveData(): LiveData<Resource<Boolean>> {
        return modifyNameLiveData
    }

    fun enterAddDevicePage(context: Context?) {
        print(" xyz +++ 进入添加的页面")
        val configParam = NetworkConfigManager.getInstance().configParam ?: return
        // The Activity is finished before the callback runs, so the callback still receives the
        // finishing Activity as its context; if no callback is registered, the page just closes.
        if (context == null) return
        if(context is Activity)
            context.finish()

        ExternalFlutterApi.getCallback()?.invoke(context,configParam.deviceSerial,configParam.verifyCode)
    }

    /**
     * 修改名称
     */
    fun modifyDeviceName(newName:String) {
        val configParam = NetworkConfigManager.getInstance().configParam ?: return
        val task = ModifyDeviceNameTask()
        val requestValues = ModifyDeviceNameTask.RequestValues(configParam.deviceSerial, newName)
        TaskHandler.getInstance().executeAsync(
            task,
            requestValues,
            object : BaseTask.TaskCallback<Void, ErrorPair> {
                override fun onSuccess(aVoid: Void?) {
                    modifyNameLiveData.value = Resource.success(true)
                }

                override fun onError(errorPair: ErrorPair) {
                    modifyNameLiveData.value = Resource.failed(errorPair)
                }
            })
    }

    fun addSmartNetBox(){
        val configParam = NetworkConfigManager.getInstance().configParam ?: return
        // viewModelScope is cancelled when the ViewModel is cleared, so a result arriving after
        // that is never posted.
        viewModelScope.launch {
            val addDeviceParam = AddDeviceParam(configParam.deviceSerial,configParam.verifyCode)
            val result: Result<String> = interactor.execute(addDeviceParam)
            // Both branches run independently; if a result carried both data and error, observers
            // would see success and then failed, with failed as the final value.
            result.data?.let {
                nameLiveData.value = Resource.success(it)
            }
            // Failure is logged and posted to nameLiveData as a FAILED state.
            result.error?.let {
                GaiaLog.error("addSmartNetBox","添加设备失败，错误：$it")
                nameLiveData.value = Resource.failed(it)
            }
        }
    }
}
