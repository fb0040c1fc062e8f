/*
 * Builds the list of output-delay choices shown to the user and picks which choice matches the
 * output's current delay, then saves a new delay through the expansion-device business layer.
 * loadDelaySettings must run first: it resolves the Output from the shared device model, reads the
 * duration capability, fills durationOptions and posts the selected index on delayResult. The
 * option layout and the index mapping in getDelayIndex must stay aligned, since both depend on
 * durationEnable. saveDelay later reuses the stored output and reports loading, success or error
 * on saveResult.
 */
package hik.pm.business.isapialarmhost.viewmodel.expanddevice

import android.app.Application

import androidx.lifecycle.MutableLiveData

import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.BaseViewModel
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.service.corebusiness.alarmhost.expanddevice.HubExpandDeviceBusiness
import hik.pm.service.coredata.alarmhost.entity.Output
import hik.pm.service.isapi.error.ErrorManager
import hik.pm.tool.utils.CheckUtil

import io.reactivex.android.schedulers.AndroidSchedulers

class OutputDelaySettingViewModel(application: Application): BaseViewModel(application) {
    /**
     * The device is fetched once when the ViewModel is built. The business object and every module
     * lookup below work on this same instance.
     */
    private val device = AlarmHostModelStore.getInstance().getDevice()

    /**
     * Entries are only ever appended here, and the custom entry is always added last.
     */
    val durationOptions = ArrayList<String>()
    val delayResult = MutableLiveData<Event<Resource<Int>>>()
    val saveResult = MutableLiveData<Event<Resource<Boolean>>>()

    private val business = HubExpandDeviceBusiness(device.deviceSerial)

    /**
     * These stay 0 and false when loadDurationCapability fails, so a failed read gives the layout
     * without the open/close entry.
     */
    var durationMin = 0
        private set
    var durationMax = 0
        private set
    var durationEnable = false
        private set

    /**
     * Set by loadDelaySettings. Calling saveDelay before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var output: Output

    fun loadDelaySettings(moduleIndex: Int, outputId: Int, isWireless: Boolean, currentTime: String) {
        val localModule = if (isWireless) {
            device.getWirelessOutputModule(moduleIndex)
        } else {
            device.getWiredOutputModule(moduleIndex)
        }
        CheckUtil.checkNotNull(localModule)
        output = localModule.getTrigger(outputId)
        CheckUtil.checkNotNull(output)

        // This must run before the list is built, because durationEnable decides whether index 0
        // is the open/close entry or "5s".
        loadDurationCapability()
        if (durationEnable) {
            durationOptions.add(application.getString(R.string.business_isah_kOpenOrClose))
            durationOptions.add("5s")
            durationOptions.add("10s")
            durationOptions.add("30s")
            durationOptions.add("60s")
            durationOptions.add("90s")
            durationOptions.add("120s")
            durationOptions.add("240s")
        } else {
            durationOptions.add("5s")
            durationOptions.add("10s")
            durationOptions.add("30s")
            durationOptions.add("60s")
            durationOptions.add("90s")
            durationOptions.add("120s")
            durationOptions.add("240s")
        }

        val resources = getApplication<Application>().resources

        // The incoming "null" label is turned into "0", which getDelayIndex maps to index 0.
        var currentTime = currentTime
        if (currentTime == resources.getString(R.string.business_isah_kNull)) {
            currentTime = "0"
        }
        val index = getDelayIndex(currentTime)

        // The custom entry is the last slot, index 8 or 7. If the current value matched no preset,
        // that slot shows it. For example, with durationEnable true, "45s" gives index 8 and the
        // entry reads "45s(Custom)".
        if (durationEnable) {
            if (index != 8) {
                durationOptions.add(resources.getString(R.string.business_isah_kCustom))
            } else {
                durationOptions.add(currentTime + "(" + resources.getString(R.string.business_isah_kCustom) + ")")
            }
        } else {
            if (index != 7) {
                durationOptions.add(resources.getString(R.string.business_isah_kCustom))
            } else {
                durationOptions.add(currentTime + "(" + resources.getString(R.string.business_isah_kCustom) + ")")
            }
        }
        // Wrapped in Event so the observer can tell this result apart from later postings of the
        // same LiveData.
        delayResult.value = Event(Resource.success(index))
    }

    /**
     * Failures are printed and swallowed, so the fields keep their earlier values.
     */
    private fun loadDurationCapability() {
        try {
            val ability = device.getExpandDeviceAbility()
            durationMin = ability.getOutputCapability().getDurationMin()
            durationMax = ability.getOutputCapability().getDurationMax()
            durationEnable = ability.getOutputCapability().isDurationEnable()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the position of current in durationOptions. Any string that is not a preset falls to
     * the custom slot. For example, "30s" gives 3 when durationEnable is true and 2 when it is
     * false.
     */
    private fun getDelayIndex(current: String): Int {
        if(durationEnable) {
            when(current) {
                application.getString(R.string.business_isah_kOpenOrClose) -> return 0
                "5s" -> return 1
                "10s" -> return 2
                "30s" -> return 3
                "60s" -> return 4
                "90s" -> return 5
                "120s" -> return 6
                "240s" -> return 7
                "0" -> return 0
                else -> return 8
            }
        } else {
            when(current) {
                "5s" -> return 0
                "10s" -> return 1
                "30s" -> return 2
                "60s" -> return 3
                "90s" -> return 4
                "120s" -> return 5
                "240s" -> return 6
                "0" -> return 0
                else -> return 7 //  custom
            }
        }
    }

    fun saveDelay(delay: Int) {
        // doOnSubscribe posts loading before the request starts. Both the subscription and the
        // callbacks run on the main thread, so LiveData can be set directly. Errors are turned
        // into a message through ErrorManager.
        compositeDisposable.add(business.updateTriggerDelay(output, delay)
                .doOnSubscribe { _ ->
                    saveResult.value = Event(Resource.loading())
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { aBoolean ->
                            saveResult.value = Event(Resource.success(true))
                        },
                        { error ->
                            val httpError = ErrorManager.getInstance().toBaseHttpError(error)
                            saveResult.value = Event(Resource.error(httpError.errorMessage))
                        }
                )
        )
    }
}
