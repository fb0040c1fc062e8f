/*
 * Base class for the account screens. On create, it sets up the status bar and registers the
 * activity with ActivityControl; on destroy, it unregisters it and releases its loading toast. It
 * also keeps one reusable loading toast and a lazy view lookup cache, and it turns layout changes
 * into keyboard show and hide hooks for subclasses.
 */
package hik.pm.service.sinstaller.account.base

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.View.OnLayoutChangeListener
import androidx.appcompat.app.AppCompatActivity
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast

abstract class BaseActivity : AppCompatActivity(), OnLayoutChangeListener {
    var context: Context? = null
        private set
    var state = 1

    private var loadingToast: MaterialLoadingSweetToast? = null
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.context = this

        StatusBarUtil.setStatusBar(this)
        ActivityControl.addActivity(this)
    }

    fun dismissLoadingToast() {
        if (loadingToast != null) {
            loadingToast?.dismiss()
        }
    }

    /**
     * Reuses the single toast and only updates its title, so a second call while the toast is
     * showing changes the text without showing it again.
     */
    fun showLoadingToast(message: String) {
        if (loadingToast == null) {
            loadingToast = MaterialLoadingSweetToast(this)
        }
        loadingToast?.let {
            it.setCancelable(false)
            it.setTitle(message)
            if (!it.isShowing) it.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        ActivityControl.removeActivity(this)

        dismissLoadingToast()
        // Clearing the reference means that a later showLoadingToast call builds a new toast.
        loadingToast = null
    }

    /**
     * Calls one of the hooks on every layout change, not only when the keyboard state flips, so
     * subclasses may receive repeated show or hide calls.
     */
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (isKeyboardVisible()) {
            onKeyboardShow()
        } else {
            onKeyboardHide()
        }
    }

    // The keyboard counts as shown when the visible frame ends above two thirds of the window height.
    private fun isKeyboardVisible(): Boolean {
        val heightDiff = window.decorView.height
        val windowDisplayFrame = Rect()
        window.decorView.getWindowVisibleDisplayFrame(windowDisplayFrame)
        // For example, with a decor height of 1800, two thirds is 1200, so a visible frame bottom
        // of 1000 counts as shown and 1500 counts as hidden.
        return heightDiff * 2 / 3 > windowDisplayFrame.bottom
    }

    open fun findCachedView(resId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // getOrPut treats a stored null as absent, so an id that findViewById cannot resolve is
        // looked up again on every call.
        return viewCache!!.getOrPut(resId) { findViewById(resId) }
    }

    protected open fun onKeyboardShow() {}
    protected open fun onKeyboardHide() {}
}
