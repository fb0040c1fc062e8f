/*
 * Drives the screen for one subsystem of the alarm host held by AlarmHostModelStore. It reads the
 * subsystem's status and guard type to pick background images, sends disarm and arm commands
 * through SubSystemBusiness, and counts zones needing attention. Each command shows a blocking
 * loading toast, observes the result on the main thread, hides the toast one second later and
 * reports to the OnUpdateViewListener. subSystemNo selects the subsystem for every read and
 * command, so it must be set before any call.
 */
package hik.pm.business.alarmhost.viewmodel

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import hik.pm.business.alarmhost.R
import hik.pm.service.corebusiness.alarmhost.subsystem.SubSystemBusiness
import hik.pm.service.corebusiness.base.error.SentinelsException
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog
import hik.pm.widget.sweettoast.SweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class SubSystemViewModel(var subSystemNo: Int = 0) {
    private val disposables = CompositeDisposable()
    /**
     * Fetched once at construction, so later calls use the device that was current then; subsystem
     * data is looked up from it again on every call.
     */
    private val alarmHostDevice = AlarmHostModelStore.getInstance().alarmHostDevice
    /**
     * Replaced by each showLoading call; a pending delayed dismiss acts on whichever toast is held
     * when its delay ends.
     */
    private var loadingToast: SweetToast? = null
    private val modeBackground = ObservableInt(R.mipmap.business_ah_state_mode_disarm_bg)
    private val modeText = ObservableField<String>()
    private val armingBackground = ObservableInt(R.mipmap.business_ah_state_arming_bg)

    /**
     * Both this flag and alarmCount are written only by updateAlarmCount.
     */
    val alarmVisible = ObservableBoolean(false)
    val alarmCount = ObservableField<String>()

    /**
     * Posted with false only when disarmArea fails.
     */
    val finishLiveData = MutableLiveData<Event<Boolean>>()
    private val refreshLiveData = MutableLiveData<Event<Boolean>>()

    var listener: OnUpdateViewListener? = null

    private var statusText: String = ""

    fun isDisarmed(): Boolean {
        val subSystem = alarmHostDevice.getSubSystem(subSystemNo)
        return subSystem.status == 0
    }

    fun isOutArmed(): Boolean {
        val subSystem = alarmHostDevice.getSubSystem(subSystemNo)
        // Guard types 1 and 2 both count as out-armed; type 3 is stay-armed.
        return subSystem.subSystemGuardType == 1
                || subSystem.subSystemGuardType == 2
    }

    fun isStayArmed(): Boolean {
        val subSystem = alarmHostDevice.getSubSystem(subSystemNo)
        return subSystem.subSystemGuardType == 3
    }

    fun updateModeBackground() {
        // Branches are tried in order, so a subsystem with status 0 is shown as disarmed whatever
        // its guard type; a guard type outside 1 to 3 on an armed subsystem leaves both
        // backgrounds unchanged.
        when {
            isDisarmed() -> {
                modeBackground.set(R.mipmap.business_ah_state_mode_disarm_bg)
                armingBackground.set(R.mipmap.business_ah_state_disarming_bg)
            }
            isOutArmed() -> {
                modeBackground.set(R.mipmap.business_ah_state_mode_out_bg)
                armingBackground.set(R.mipmap.business_ah_state_arming_bg)
            }
            isStayArmed() -> {
                modeBackground.set(R.mipmap.business_ah_state_mode_stay_bg)
                armingBackground.set(R.mipmap.business_ah_state_arming_bg)
            }
        }
    }

    fun disarm(view: View) {
        val context = view.context
        showLoading("正在加载", context)
        val hostSerial = alarmHostDevice.deviceSerial
        val business = SubSystemBusiness(hostSerial)
        // A new SubSystemBusiness is built per command from the device serial; errors other than
        // SentinelsException only hide the toast and reach no listener.
        disposables.add(business.disarm((subSystemNo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ next ->
                    dismissLoadingDelayed()
                    listener?.onSuccess()
                }) { e ->
                    dismissLoadingDelayed()
                    if (e is SentinelsException) {
                        listener?.onError(e.error.errorMessage)
                    }
                })
    }

    fun armHome(view: View) {
        val context = view.context
        showLoading("正在加载", context)
        val hostSerial = alarmHostDevice.deviceSerial
        val business = SubSystemBusiness(hostSerial)
        disposables.add(business.armHome((subSystemNo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ next ->
                    dismissLoadingDelayed()
                    listener?.onSuccess()
                }) { e ->
                    dismissLoadingDelayed()
                    if (e is SentinelsException) {
                        listener?.onError(e.error.errorMessage)
                    }
                })
    }

    fun armOut(view: View) {
        val context = view.context
        showLoading("正在加载", context)
        val hostSerial = alarmHostDevice.deviceSerial
        val business = SubSystemBusiness(hostSerial)
        disposables.add(business.armOut((subSystemNo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ next ->
                    dismissLoadingDelayed()
                    listener?.onSuccess()
                }) { e ->
                    dismissLoadingDelayed()
                    if (e is SentinelsException) {
                        listener?.onError(e.error.errorMessage)
                    }
                })
    }

    fun disarmArea(view: View) {
        val context = view.context
        showLoading("正在加载", context)
        val hostSerial = alarmHostDevice.deviceSerial
        val business = SubSystemBusiness(hostSerial)
        disposables.add(business.disarmArea((subSystemNo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ next ->
                    dismissLoadingDelayed()
                    // Tampered zones survive this command, so the user gets a warning dialog
                    // instead of the success callback.
                    if (hasTamperAlarm()) {
                        showClearArmDialog(view.context)
                    } else {
                        listener?.onSuccess()
                    }
                    // The count is refreshed in both branches so the badge reflects zones left
                    // after the command.
                    updateAlarmCount()
                    listener?.onAlarmVisibleChanged(alarmVisible.get())
                }) { e ->
                    dismissLoadingDelayed()
                    // Only this command signals failure through finishLiveData; the other commands
                    // rely on the listener alone.
                    finishLiveData.value = Event(false)
                    if (e is SentinelsException) {
                        listener?.onError(e.error.errorMessage)
                    }
                })
    }

    private fun showClearArmDialog(context: Context) {
        WarningSweetDialog(context).apply {
            setDetailsTextRes(R.string.business_ah_kTamperCannotClear)
            setRightButton(context.resources.getString(R.string.business_ah_kConfirm), true) { dialog -> dialog.dismiss() }
        }.show()
    }

    fun showLoading(loadingTxt: String, context: Context) {
        loadingToast = MaterialLoadingSweetToast(context)
        loadingToast?.setCancelable(false)
        // An empty text becomes null so the toast is shown without a details line.
        val details = if (TextUtils.isEmpty(loadingTxt)) {
            null
        } else {
            loadingTxt
        }
        loadingToast?.setDetails(details)
        loadingToast?.show()
    }

    fun dismissLoadingDelayed() {
        // Handler() binds to the calling thread's looper; callers invoke it from subscribers
        // already moved to the main thread, so the dismiss runs there 1000 ms later.
        Handler().postDelayed({ loadingToast?.dismissAnimated() }, 1000)
    }

    private fun hasTamperAlarm(): Boolean {
        val subSystem = alarmHostDevice.getSubSystem(subSystemNo)
        return subSystem.isExistAlarmInTamperStatus
    }

    interface OnUpdateViewListener {
        fun onSuccess()

        fun onError(content: String)

        fun onAlarmVisibleChanged(visible: Boolean)
    }

    // Counts zones that are alarming, tampered or in memory state
    fun updateAlarmCount(){
        val subSystem = alarmHostDevice.getSubSystem(subSystemNo)
        val zoneList = subSystem.alarmAreaListWithClone
        var zoneCount = 0
        // A null zone list leaves the count at 0, which hides the badge.
        zoneList?.forEach { zone ->
            if (zone.isAlarm ||
                zone.isTamperEvident ||
                zone.isMemoryStatus)
                // A zone matching several conditions is still counted once.
                zoneCount++
        }
        alarmVisible.set(zoneCount > 0)
        // For example 120 matching zones give "99+", 7 give "7", and 0 gives "0" with alarmVisible
        // false.
        val countText = if(zoneCount > 99) "99+" else zoneCount.toString()
        alarmCount.set(countText)
    }

    companion object
}
