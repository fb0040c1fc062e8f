/*
 * Base activity for subclasses to extend: it shows error and warning messages through the widget
 * toasts, and when destroyed it dismisses any loading toast and drops the reference.
 */
package hik.pm.service.scanner.device

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast

open class BaseActivity : AppCompatActivity() {
    private var loadingToast: MaterialLoadingSweetToast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * 隐藏加载框
     */
    fun dismissLoading() {
        if (loadingToast != null) {
            loadingToast?.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses before clearing the reference, so a toast still on screen closes along with
        // the activity.
        dismissLoading()
        loadingToast = null
    }

    fun showError(errorMsg: String) {
        // The back key can close this error toast.
        ErrorSweetToast(this).setCancelableByBack(true).setTitle(errorMsg).show()
    }

    fun showTip(tipMsg: String) {
        val warnToast = ToastUtil(this, CommonToastType.WARN)
        warnToast.show(tipMsg)
    }
}
