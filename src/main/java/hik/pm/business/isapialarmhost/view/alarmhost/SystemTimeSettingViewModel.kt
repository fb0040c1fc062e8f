/*
 * Holds one alarm-host subsystem's auto-arming, auto-disarming and weekend-exception settings as
 * observable fields for data binding. loadSystemTime fills the fields from
 * currentDevice.getSystemTime. Each setter shows a loading toast, sends one change through
 * HubSubSystemBusiness, and on the main thread either stores the new value or shows an error
 * toast. When an enable change fails, the setter stores the reverse of the requested value and
 * calls the update listener so the view can resync. All requests go into one CompositeDisposable,
 * and each new call replaces the single loading toast field.
 */
package hik.pm.business.isapialarmhost.view.alarmhost

import android.content.Context
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.service.corebusiness.alarmhost.subsystem.HubSubSystemBusiness
import hik.pm.service.isapi.error.ErrorManager
import hik.pm.widget.sweettoast.SweetToast
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat

class SystemTimeSettingViewModel(val subSystemNo: Int) {
    /**
     * The device is taken once from AlarmHostModelStore when the view model is built, and every
     * read and request below uses that same instance.
     */
    private val currentDevice = AlarmHostModelStore.getInstance().device
    /**
     * Collects the subscription of every request made by the setters.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set only through setOnUpdateViewListener, and called only from the failure paths of the
     * three enable setters.
     */
    var updateViewListener: OnUpdateViewListener? = null
        private set

    // 布防时间
    val autoArmingEnabled = ObservableBoolean(false)
    val autoArmingTime = ObservableField<String>()
    val autoDisarmingEnabled = ObservableBoolean(false)
    val autoDisarmingTime = ObservableField<String>()
    val weekendsExceptEnabled = ObservableBoolean(false)

    private var toast: SweetToast? = null

    fun loadSystemTime() {
        val systemTime = currentDevice.getSystemTime(subSystemNo)
        autoArmingEnabled.set(systemTime.isAutoArmingEnable)
        autoArmingTime.set(systemTime.autoArming)

        autoDisarmingEnabled.set(systemTime.isAutoDisarmingEnable)
        // With both flags on and equal times, for example arming "08:00" and disarming "08:00",
        // the field shows "08:01". The value stored on the device is not changed here.
        val autoDisarmingTime = if (autoArmingEnabled.get() && autoDisarmingEnabled.get()
                && systemTime.autoArming == systemTime.autoDisarming) {
            // 自动布防与自动撤防时间相同时，撤防时间顺延一分钟
            systemTime.autoDisarming.plusOneMinute()
        } else {
            systemTime.autoDisarming
        }
        this.autoDisarmingTime.set(autoDisarmingTime)

        weekendsExceptEnabled.set(systemTime.isWeekendsExceptEnable)
    }

    /**
     * Parses an HH:mm string, adds 60000 ms and formats the result back. Only hours and minutes
     * are kept, so "23:59" becomes "00:00". A string that does not start with HH:mm makes parse
     * throw ParseException.
     */
    private fun String.plusOneMinute(): String {
        val format = SimpleDateFormat("HH:mm")
        val date = format.parse(this)
        date.time += 1 * 60 * 1000
        return format.format(date)
    }

    fun setAutoArmingEnabled(enabled: Boolean, context: Context) {
        showLoading("正在加载", context)
        val business = HubSubSystemBusiness(currentDevice.deviceSerial)
        // On success the flag is stored and the arming time is reread from getSystemTime. On
        // failure the flag is set to !enabled, the reverse of the request, and the listener is
        // told to refresh.
        disposables.add(business.setAutoArmingEnable(subSystemNo, enabled)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    this@SystemTimeSettingViewModel.autoArmingEnabled.set(enabled)

                    val systemTime = currentDevice.getSystemTime(subSystemNo)
                    autoArmingTime.set(systemTime.autoArming)

                    hideLoading()
                }, { t ->
                    hideLoading()
                    autoArmingEnabled.set(!enabled)
                    val httpError = ErrorManager.getInstance().toBaseHttpError(t)
                    showError(httpError.errorMessage, context)
                    updateViewListener?.onUpdate()
                })
        )
    }

    fun setAutoArmingTime(time: String, context: Context) {
        showLoading("正在加载", context)
        val business = HubSubSystemBusiness(currentDevice.deviceSerial)
        // Unlike the enable setters, a failed time change leaves autoArmingTime untouched and does
        // not call the listener.
        disposables.add(business.setAutoArming(subSystemNo, time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    autoArmingTime.set(time)
                    hideLoading()
                }, { t ->
                    hideLoading()
                    val httpError = ErrorManager.getInstance().toBaseHttpError(t)
                    showError(httpError.errorMessage, context)
                })
        )
    }

    fun setAutoDisarmingEnabled(enabled: Boolean, context: Context) {
        showLoading("正在加载", context)
        val business = HubSubSystemBusiness(currentDevice.deviceSerial)
        // Same flow as setAutoArmingEnabled, but for the disarming flag and time. The one-minute
        // shift from loadSystemTime is not applied to the reread time.
        disposables.add(business.setAutoDisarmingEnable(subSystemNo, enabled)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    autoDisarmingEnabled.set(enabled)

                    val systemTime = currentDevice.getSystemTime(subSystemNo)
                    autoDisarmingTime.set(systemTime.autoDisarming)

                    hideLoading()
                }, { t ->
                    hideLoading()
                    autoDisarmingEnabled.set(!enabled)
                    val httpError = ErrorManager.getInstance().toBaseHttpError(t)
                    showError(httpError.errorMessage, context)
                    updateViewListener?.onUpdate()
                })
        )
    }

    fun setAutoDisarmingTime(time: String, context: Context) {
        showLoading("正在加载", context)
        val business = HubSubSystemBusiness(currentDevice.deviceSerial)
        // The disarming time is stored exactly as passed, with no check against the arming time.
        disposables.add(business.setAutoDisarming(subSystemNo, time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    autoDisarmingTime.set(time)
                    hideLoading()
                }, { t ->
                    hideLoading()
                    val httpError = ErrorManager.getInstance().toBaseHttpError(t)
                    showError(httpError.errorMessage, context)
                })
        )
    }

    fun setWeekendsExceptEnabled(enabled: Boolean, context: Context) {
        showLoading("正在加载", context)
        val business = HubSubSystemBusiness(currentDevice.deviceSerial)
        // Here the toast is hidden before the flag is stored, the reverse of the order in the
        // other success handlers. The failure path reverts the flag and notifies the listener, as
        // the other enable setters do.
        disposables.add(business.setWeekendsExceptEnable(subSystemNo, enabled)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    hideLoading()
                    weekendsExceptEnabled.set(enabled)
                }, { t ->
                    hideLoading()
                    val httpError = ErrorManager.getInstance().toBaseHttpError(t)
                    showError(httpError.errorMessage, context)
                    weekendsExceptEnabled.set(!enabled)
                    updateViewListener?.onUpdate()
                })
        )
    }

    /**
     * Reads from whichever subsystem number is passed in, not from subSystemNo. The !! throws
     * NullPointerException when that subsystem has no arming time.
     */
    fun getAutoArmingTime(mSubSystemNo: Int): String {
        val systemTime = currentDevice.getSystemTime(mSubSystemNo)
        return systemTime.autoArming!!
    }

    /**
     * Same as getAutoArmingTime, but for the disarming time.
     */
    fun getAutoDisarmingTime(mSubSystemNo: Int): String {
        val systemTime = currentDevice.getSystemTime(mSubSystemNo)
        return systemTime.autoDisarming!!
    }

    private fun showError(msg: String, context: Context) {
        ErrorSweetToast(context)
                .setCancelableOnTouchOutside(true)
                .setTitle(msg)
                .enableDefaultTimeout()
                .show()
    }

    /**
     * Each call overwrites toast, so hideLoading dismisses only the most recently shown toast. An
     * empty message is passed to setDetails as null.
     */
    fun showLoading(msg: String, context: Context) {
        toast = MaterialLoadingSweetToast(context)
        toast?.setCancelable(false)
        toast?.setDetails(if (TextUtils.isEmpty(msg)) null else msg)
        toast?.show()
    }

    fun hideLoading() {
        toast?.dismissAnimated()
    }

    fun setOnUpdateViewListener(onListener: OnUpdateViewListener) {
        updateViewListener = onListener
    }

    /**
     * Gives the view a hook to reread the observable fields after a reverted enable change.
     */
    interface OnUpdateViewListener {
        fun onUpdate()
    }

}
