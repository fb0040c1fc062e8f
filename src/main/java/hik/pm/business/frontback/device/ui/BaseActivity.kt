/*
 * Gives activities shared feedback helpers: a reused tip toast, short-lived error and success
 * toasts, non-cancelable loading toasts, a confirm dialog, and a LiveData extension that turns
 * Resource loading, success and failure states into those toasts. The extension keeps the current
 * loading toast in a field so that the later success or failure state can dismiss it, so a LOADING
 * state is expected before its matching result.
 */
package hik.pm.business.frontback.device.ui

import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import hik.pm.business.frontback.R
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.widget.sweetdialog.dialog.CommonDialog
import hik.pm.widget.sweetdialog.dialog.DialogListener
import hik.pm.widget.sweettoast.SweetToast
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast
import hik.pm.widget.sweettoast.preset.SuccessSweetToast

/**
 * @描述 通用popup，showTip显示虚拟项目提示
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Built on the first showTip call and then reused, so later calls show the same Toast again
     * instead of creating new ones.
     */
    private var tipToast: Toast? = null
    /**
     * Holds the loading toast from the most recent LOADING state; each LOADING state replaces the
     * reference.
     */
    private var sweetToast: SweetToast? = null

    fun showTip() {
        if (tipToast == null) {
            tipToast = Toast.makeText(
                this,
                R.string.business_fb_kVirtualProjectTip,
                Toast.LENGTH_SHORT
            )
        }
        tipToast?.show()
    }

    protected fun showErrorToast(msg: String) {
        ErrorSweetToast(this)
            .setTitle(msg)
            .enableDefaultTimeout()
            .setCancelableOnTouchOutside(true)
            .show()
    }

    protected fun showSuccessToast(msg: String) {
        SuccessSweetToast(this)
            .setTitle(msg)
            .enableDefaultTimeout()
            .setCancelableOnTouchOutside(true)
            .show()
    }

    fun createLoadingToastById(textId: Int): SweetToast {
        val text = getString(textId)
        return createLoadingToast(text)
    }

    /**
     * Not cancelable, so it stays up until code calls dismiss on it.
     */
    fun createLoadingToast(text: String): SweetToast {
        return MaterialLoadingSweetToast(this).apply {
            setCancelable(false)
            setTitle(text)
        }
    }

    fun reminderDialog(
        @StringRes titleRes: Int,
        @StringRes contentRes: Int,
        @StringRes cancelRes: Int = R.string.business_fb_kCancel,
        @StringRes sureRes: Int = R.string.business_fb_kSure,
        action: () -> Unit
    ) {
        // Only confirm runs action; cancel does nothing here.
        CommonDialog(this, -1, getString(titleRes), getString(contentRes), getString(cancelRes), getString(sureRes), object : DialogListener {
            override fun onConfirm(v: View) {
                action()
            }

            override fun onCancel(v: View) {

            }
        }).show()
    }

    /**
     * Declared inside the activity so the observer is bound to this activity's lifecycle; the
     * inner observe call resolves to LiveData's own member method with this activity as owner.
     */
    fun <T> LiveData<Resource<T>>.observe(
        loadingRes: Int = R.string.business_fb_kConfiging,
        onSuccess: (T) -> Unit = { },
        onError: () -> Unit = { }
    ) {
        observe(this@BaseActivity, Observer<Resource<T>> { resource ->
            when (resource.state) {
                Status.LOADING -> {
                    sweetToast = createLoadingToastById(loadingRes)
                    sweetToast!!.show()
                }
                Status.SUCCESS -> {
                    sweetToast?.dismiss()
                    // A success must carry non-null data, and a failure below must carry a
                    // non-null error, or the !! throws.
                    onSuccess(resource.data!!)
                }
                Status.FAILED -> {
                    sweetToast?.dismiss()
                    showErrorToast(resource.error!!.description)
                    onError()
                }
                else -> {
                }
            }
        })
    }
}
