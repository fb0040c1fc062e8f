/*
 * Extension helpers for screens: error and success toasts, a blocking loading toast, fetching a
 * ViewModel scoped to the activity, and running a callback after a delay.
 */
@file:JvmName("ActivityEtxKt")

package hik.pm.business.frontback.device.ktx

import android.app.Activity
import android.os.Handler
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import hik.pm.widget.sweettoast.SweetToast
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast
import hik.pm.widget.sweettoast.preset.SuccessSweetToast

fun Activity.showError(errorMessage: String) {
    ErrorSweetToast(this).setTitle(errorMessage).enableDefaultTimeout().setCancelableOnTouchOutside(true).show()
}

fun Activity.showSuccess(success: String) {
    SuccessSweetToast(this).setTitle(success).enableDefaultTimeout().setCancelableOnTouchOutside(true).show()
}

/**
 * The toast is returned already shown. Because cancelable is turned off, the caller keeps this
 * reference and dismisses it itself.
 */
fun Activity.showLoadingDialog(@StringRes messageRes: Int): SweetToast {
    return MaterialLoadingSweetToast(this).apply {
        setCancelable(false)
        setTitleRes(messageRes)
        show()
    }
}

/**
 * ViewModelProvider keys instances by class, so repeated calls during the activity's lifetime
 * return the same ViewModel.
 */
fun <T : ViewModel> AppCompatActivity.obtainViewModel(viewModelClass: Class<T>): T =
    ViewModelProvider(this)[viewModelClass]

fun AppCompatActivity.postDelayed(delayMillis: Long, action: () -> Unit) {
    // The no-argument Handler binds to the calling thread's Looper, so call this from a thread
    // that has one, such as the main thread.
    Handler().postDelayed({
        action()
    }, delayMillis)
}
