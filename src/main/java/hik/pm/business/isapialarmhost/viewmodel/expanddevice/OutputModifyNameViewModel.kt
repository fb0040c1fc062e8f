/*
 * Lets the user rename one expansion-device output. loadOutput must be called first: it resolves
 * the Output from the shared device model, copies its current name and reads the allowed name
 * length range from the device capability. saveName then sends the new name through the business
 * layer and posts loading, success or error on saveResult.
 */
package hik.pm.business.isapialarmhost.viewmodel.expanddevice

import androidx.lifecycle.MutableLiveData

import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.BaseViewModel
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.service.corebusiness.alarmhost.expanddevice.HubExpandDeviceBusiness
import hik.pm.service.coredata.alarmhost.entity.Output
import hik.pm.service.isapi.error.ErrorManager
import hik.pm.tool.utils.CheckUtil

import io.reactivex.android.schedulers.AndroidSchedulers

class OutputModifyNameViewModel : BaseViewModel() {
    private val device = AlarmHostModelStore.getInstance().getDevice()

    /**
     * Holds the output's name as loaded. It is replaced only after a rename succeeds.
     */
    var name = ""

    /**
     * The length range comes from the device's output capability. Unlike the other output screens,
     * a failure to read it is not caught and is thrown to the caller.
     */
    var nameMin = 0
        private set
    var nameMax = 0
        private set

    val saveResult = MutableLiveData<Event<Resource<Boolean>>>()

    private val business = HubExpandDeviceBusiness(device.getDeviceSerial())

    /**
     * Assigned in loadOutput, which saveName depends on.
     */
    private lateinit var output: Output


    fun loadOutput(moduleIndex: Int, outputId: Int, isWireless: Boolean) {
        val localModule = if (isWireless) {
            device.getWirelessOutputModule(moduleIndex)
        } else {
            device.getWiredOutputModule(moduleIndex)
        }
        CheckUtil.checkNotNull(localModule)
        output = localModule.getTrigger(outputId)
        CheckUtil.checkNotNull(output)
        name = output.getName()
        CheckUtil.checkNotNull(device)
        val ability = device.getExpandDeviceAbility()
        nameMin = ability.getOutputCapability().getNameMin()
        nameMax = ability.getOutputCapability().getNameMax()
    }

    /**
     * The parameter shadows the property, so this.name is used to store it once the update
     * succeeds. The stored name is left unchanged on error.
     */
    fun saveName(name: String) {
        compositeDisposable.add(
                business.updateTriggerName(output, name)
                        .doOnSubscribe { disposable -> saveResult.value = Event(Resource.loading()) }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { aBoolean ->
                                    this.name = name
                                    saveResult.value = Event(Resource.success(true))
                                },
                                { e ->
                                    val error = ErrorManager.getInstance().toBaseHttpError(e)
                                    saveResult.value = Event(Resource.error(error.errorMessage))
                                }
                        )
        )
    }

}
