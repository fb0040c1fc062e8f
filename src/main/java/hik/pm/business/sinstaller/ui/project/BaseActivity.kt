/*
 * Gives activities shared UI helpers: status-bar setup in onCreate, a single modal loading toast,
 * typed toasts, a throttled tip toast and a lazily filled cache of views by id. showLoading
 * replaces any loading toast that is still showing. onDestroy dismisses and releases both the
 * loading toast and the typed toast so neither outlives the activity.
 */
package hik.pm.business.sinstaller.ui.project

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import hik.pm.business.sinstaller.R
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast

open class BaseActivity : AppCompatActivity() {
    private var toastLoading: MaterialLoadingSweetToast? = null
    private var toastUtil: ToastUtil? = null
    private var toast: Toast? = null
    private var lastToastTime: Long = 0
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBar(this)
    }

    fun dismissLoading() {
        toastLoading?.dismiss()
    }

    fun showLoading(text: String) {
        // Dismisses the previous loading toast first, so repeated calls never leave an earlier one
        // on screen with no reference to close it.
        dismissLoading()
        toastLoading = MaterialLoadingSweetToast(this)
        toastLoading!!.setCancelable(false)
        toastLoading!!.setTitle(text)
        toastLoading!!.show()
    }

    fun showToast(toastType: CommonToastType, msgId: Int) {
        showToast(toastType, getString(msgId))
    }

    fun showToast(toastType: CommonToastType, msg: String) {
        // A new ToastUtil is built on every call and only the latest is kept, so onDestroy can
        // cancel only that one.
        toastUtil = ToastUtil(this, toastType)
        toastUtil?.show(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
        toastUtil?.cancel()
        toastLoading = null
        toastUtil = null
    }

    fun showVirtualProjectTip() {
        // Throttle the tip so it is shown at most once every 2.1 seconds
        if (System.currentTimeMillis() - lastToastTime < 2100) return
        lastToastTime = System.currentTimeMillis()

        // The tip Toast is created once and then reused, so calls after the throttle window show
        // the same toast again rather than stacking new ones.
        if (null == toast) {
            toast = Toast.makeText(this, R.string.business_installer_kVirtualProjectTip, Toast.LENGTH_SHORT)
        }
        toast?.show()
    }

    open fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()

        // A cached null counts as a miss, so an id that is absent from the layout is looked up
        // again on every call.
        var result = viewCache!![id]
        if (null == result) {
            result = findViewById(id)
            viewCache!![id] = result
        }
        return result
    }
}
