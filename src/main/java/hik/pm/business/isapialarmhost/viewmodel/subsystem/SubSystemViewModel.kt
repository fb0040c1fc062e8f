/*
 * Drives the view for one subsystem of the alarm host device taken from AlarmHostModelStore when
 * the object is built. Each status getter looks up the subsystem by subSystemIndex every time it
 * is called. updateStateImages and updateAlarmCount turn that state into observable fields for
 * data binding. Each action method shows a loading toast, sends one HubSubSystemBusiness request
 * and handles the result on the main thread. On success it hides the toast and notifies the
 * listener; on failure it records the error message and shows an error toast.
 */
package hik.pm.business.isapialarmhost.viewmodel.subsystem

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData

import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.service.corebusiness.alarmhost.subsystem.HubSubSystemBusiness
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice
import hik.pm.service.isapi.error.ErrorManager
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog
import hik.pm.widget.sweettoast.SweetToast
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * subSystemIndex is mutable, and every getter re-reads the subsystem, so changing it points all
 * later reads and requests at another subsystem.
 */
class SubSystemViewModel(var subSystemIndex: Int = 0) {
    interface OnUpdateViewListener {
        fun onViewUpdated()
    }

    /**
     * This can only be set through setOnUpdateViewListener; while it is null, a successful request
     * just hides the toast.
     */
    var updateViewListener: OnUpdateViewListener? = null
        private set
    /**
     * Holds only the toast created most recently, so hideLoadingToast dismisses that one.
     */
    private var loadingToast: SweetToast? = null
    /**
     * Every request subscription is added here.
     */
    private val disposables = CompositeDisposable()
    /**
     * Assigned once in init, so a device replaced in the store later is not seen by this object.
     */
    private val alarmHostDevice: AlarmHostDevice
    private val modeImageRes = ObservableInt(R.mipmap.business_isah_state_mode_disarm_bg)
    private val modeText = ObservableField<String>()
    private val armingImageRes = ObservableInt(R.mipmap.business_isah_state_arming_bg)
    /**
     * Kept in step with alarmCountText by updateAlarmCount.
     */
    val hasAlarm = ObservableBoolean(false)
    val alarmCountText = ObservableField<String>()
    /**
     * Only clearAlarmSubSystem posts to this, and only the value false when its request fails.
     */
    val resultEvent = MutableLiveData<Event<Boolean>>()
    private val stateEvent = MutableLiveData<Event<Boolean>>()
    /**
     * Holds the text of the most recent request error.
     */
    var message = ""


    /**
     * 是否撤防
     */
    val isDisarmed: Boolean
        get() {
            val subSystem = alarmHostDevice.getSubSystem(subSystemIndex)
            return subSystem.status == 0
        }

    /**
     * 是否是外出布防
     */
    val isOutMode: Boolean
        get() {
            val subSystem = alarmHostDevice.getSubSystem(subSystemIndex)
            return subSystem.subSystemGuardType == 1 || subSystem.subSystemGuardType == 2
        }

    /**
     * 是否是在家布防
     */
    val isStayMode: Boolean
        get() {
            val subSystem = alarmHostDevice.getSubSystem(subSystemIndex)
            return subSystem.subSystemGuardType == 3
        }

    /**
     * 更新布撤防状态图标
     */
    fun updateStateImages() {
        // Disarmed is checked before the guard type; an armed subsystem whose guard type is not 1,
        // 2 or 3 leaves both images at their previous values.
        if (isDisarmed) {
            modeImageRes.set(R.mipmap.business_isah_state_mode_disarm_bg)
            armingImageRes.set(R.mipmap.business_isah_state_disarming_bg)
        } else if (isOutMode) {
            modeImageRes.set(R.mipmap.business_isah_state_mode_out_bg)
            armingImageRes.set(R.mipmap.business_isah_state_arming_bg)
        } else if (isStayMode) {
            modeImageRes.set(R.mipmap.business_isah_state_mode_stay_bg)
            armingImageRes.set(R.mipmap.business_isah_state_arming_bg)
        }
    }

    fun stayArmSubSystem(view: View) {
        showLoadingToast("正在加载", view.context)
        // On success this only notifies the listener; refreshing the images is left to whoever
        // handles that callback.
        disposables.add(HubSubSystemBusiness(alarmHostDevice.deviceSerial).armStay(
                subSystemIndex).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            hideLoadingToast()
            if (updateViewListener != null) {
                updateViewListener!!.onViewUpdated()
            }
        }, Consumer { throwable ->
            hideLoadingToast()
            // Converts any throwable into the error type whose message is shown to the user.
            val error = ErrorManager.getInstance().toBaseHttpError(throwable)
            message = error.getErrorMessage()
            showErrorToast(message, view.getContext())
        }))
    }

    fun disarmSubSystem(view: View) {
        showLoadingToast("正在加载", view.context)
        disposables.add(HubSubSystemBusiness(alarmHostDevice.deviceSerial).disarm(
                subSystemIndex).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            hideLoadingToast()
            if (updateViewListener != null) {
                updateViewListener!!.onViewUpdated()
            }
        }, Consumer { throwable ->
            hideLoadingToast()
            val error = ErrorManager.getInstance().toBaseHttpError(throwable)
            message = error.getErrorMessage()
            showErrorToast(message, view.getContext())
        }))
    }

    fun outArmSubSystem(view: View) {
        showLoadingToast("正在加载", view.context)
        disposables.add(HubSubSystemBusiness(alarmHostDevice.deviceSerial).armAway(
                subSystemIndex).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            hideLoadingToast()
            if (updateViewListener != null) {
                updateViewListener!!.onViewUpdated()
            }
        }, Consumer { throwable ->
            hideLoadingToast()
            val error = ErrorManager.getInstance().toBaseHttpError(throwable)
            message = error.getErrorMessage()
            showErrorToast(message, view.getContext())
        }))
    }

    fun clearAlarmSubSystem(view: View) {
        showLoadingToast("正在加载", view.context)
        // Sends disarmArea for the subsystem, then checks whether a tamper alarm remains on the
        // device model.
        disposables.add(HubSubSystemBusiness(alarmHostDevice.deviceSerial).disarmArea(
                subSystemIndex).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            hideLoadingToast()
            // When a tamper alarm is still present, the warning dialog is shown in place of the
            // listener callback.
            if (isExistTamperAlarm) {
                showClearArmDialog(view.getContext())
            } else {
                if (updateViewListener != null) {
                    updateViewListener!!.onViewUpdated()
                }
            }
            // Recounts alarms after every successful clear, whichever branch ran above.
            updateAlarmCount()
        }, Consumer { throwable ->
            hideLoadingToast()
            resultEvent.setValue(Event(false))
            val error = ErrorManager.getInstance().toBaseHttpError(throwable)
            message = error.getErrorMessage()
            showErrorToast(message, view.getContext())
        }))
    }

    // 提示防拆报警无法清除
    fun showClearArmDialog(context: Context) {
        val dialog = WarningSweetDialog(context)
        dialog.setDetailsTextRes(R.string.business_isah_kTamperCannotClear)
                .setRightButton(context.resources.getString(R.string.business_isah_kConfirm), true) { dialog ->
                    dialog.dismiss()
                }
                .show()
    }

    // 显示加载菊花对话框
    fun showLoadingToast(text: String, context: Context) {
        // Builds a new toast on every call and drops the reference to any earlier one.
        loadingToast = MaterialLoadingSweetToast(context)
        if (loadingToast != null) {
            loadingToast!!.setCancelable(false)
        }
        // Empty or null text gives null details, so the toast shows no detail line.
        val isEmpty = TextUtils.isEmpty(text)
        if (loadingToast != null) {
            loadingToast!!.setDetails(if (isEmpty) null else text)
        }
        if (loadingToast != null) {
            loadingToast!!.show()
        }
    }

    // 隐藏加载菊花对话框
    fun hideLoadingToast() {
        // Does nothing if showLoadingToast has never been called.
        if (loadingToast != null) {
            loadingToast!!.dismissAnimated()
        }
    }

    // 是否存在异常报警的防区
    private val isExistTamperAlarm: Boolean
        get() {
            val subSystem = alarmHostDevice.getSubSystem(subSystemIndex)
            return subSystem.isExistAlarmInTamperStatus
        }

    // 统计处于报警或防拆状态的防区数量
    fun updateAlarmCount() {
        val subSystem = alarmHostDevice.getSubSystem(subSystemIndex)
        // A null list leaves count at 0, so hasAlarm becomes false and the text becomes "0".
        val detectors = subSystem.alarmAreaListWithClone
        var count = 0
        if (detectors != null) {
            for (detector in detectors) {
                // A detector that is both alarming and tamper-evident is counted only once.
                if (detector.isAlarm || detector.isTamperEvident) {
                    count++
                }
            }
        }
        hasAlarm.set(count > 0)
        // The text is capped for display: 120 becomes "99+", 5 becomes "5", and 99 stays "99".
        val alarmCount = if (count > 99) "99+" else count.toString()
        alarmCountText.set(alarmCount)
    }

    fun showErrorToast(errorMsg: String, context: Context) {
        // The toast closes on a touch outside it or after the default timeout.
        ErrorSweetToast(context)
                .setCancelableOnTouchOutside(true)
                .setTitle(errorMsg)
                .enableDefaultTimeout()
                .show()
    }

    fun setOnUpdateViewListener(onListener: OnUpdateViewListener) {
        updateViewListener = onListener
    }

    companion object {}

    init {
        // Reads the device from the shared store once; all getSubSystem calls go through this
        // reference.
        alarmHostDevice = AlarmHostModelStore.getInstance().device
    }
}
