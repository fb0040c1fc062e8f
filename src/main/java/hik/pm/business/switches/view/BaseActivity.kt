/*
 * Base activity that sets up the status bar on creation and gives subclasses toast helpers: one
 * tracked loading toast, timed error toasts, and a reused tip toast. Each showLoading call
 * replaces the loading toast, and onDestroy dismisses it.
 */
package hik.pm.business.switches.view

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import hik.pm.business.switches.R
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast

open class BaseActivity : AppCompatActivity() {
    /**
     * Holds only the most recent loading toast, and dismissLoading and onDestroy act on this
     * reference.
     */
    private var loadingToast: MaterialLoadingSweetToast? = null
    /**
     * Created on the first tip request and then reused, so repeated calls show the same Toast
     * instance.
     */
    private var toast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtil.initStatusBar(this)
    }

    fun dismissLoading() {
        loadingToast?.dismiss()
    }

    fun showLoadingById(textId: Int) {
        showLoading(getString(textId))
    }

    /**
     * Dismisses a loading toast still shown before showing the new one, so dismissLoading always
     * reaches the one on screen.
     */
    fun showLoading(text: String) {
        loadingToast?.dismiss()
        loadingToast = MaterialLoadingSweetToast(this).apply {
            setCancelable(false)
            setTitle(text)
            show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
        loadingToast = null
    }

    fun showError(errorMsg: String) {
        ErrorSweetToast(this).setTitle(errorMsg).enableDefaultTimeout().show()
    }

    fun showVirtualProjectTip() {
        if (toast == null) {
            toast =
                Toast.makeText(this, R.string.business_sw_kVirtualProjectTip, Toast.LENGTH_SHORT)
        }
        toast?.show()
    }
}
