/*
 * Base activity that styles the status bar and registers itself with ActivityControl in onCreate,
 * then unregisters it in onDestroy. It holds one reusable loading toast that the Resource
 * observers show and dismiss. It offers a permission flow that sends every outcome to the
 * onPermissionGranted or onPermissionDenied hook with the caller's request code. It also keeps a
 * lazily created cache for view lookups.
 */
package hik.pm.business.sinstaller.ui.user.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import hik.pm.service.sinstaller.account.base.ActivityControl
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Maps a view id to the view found for it and is created on the first lookup. A null result is
     * stored but treated as a miss, so an id with no view is searched again on every call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var context: Context? = null
    private var loadingToast: MaterialLoadingSweetToast? = null

    public val firstRequestCode = 1002
    public val secondRequestCode = 1003

    /**
     * Returns the activity itself once onCreate has run, and null before that.
     */
    val hostContext: Context? get() = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        StatusBarUtil.applyStatusBarStyle(this)
        // Paired with removeActivity in onDestroy.
        ActivityControl.addActivity(this)
    }

    /**
     * Subclass hooks that receive the requestCode passed to checkAndRequestPermissions, either
     * straight away or after the system dialog.
     */
    protected open fun onPermissionGranted(requestCode: Int) {}
    protected open fun onPermissionDenied(requestCode: Int) {}

    public fun dismissLoading() {
        loadingToast?.dismiss()
    }

    public fun showLoadingById(@StringRes textId: Int) {
        showLoading(getString(textId))
    }

    /**
     * Reuses the existing toast and only changes its title if it is already showing, so repeated
     * LOADING events never stack dialogs.
     */
    public fun showLoading(text: String) {
        if (loadingToast == null) {
            loadingToast = MaterialLoadingSweetToast(this)
        }
        loadingToast!!.setCancelable(false)
        loadingToast!!.setTitle(text)
        if (!loadingToast!!.isShowing) {
            loadingToast!!.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityControl.removeActivity(this)
        dismissLoading()
        // The toast holds this activity, so the reference is dropped here.
        loadingToast = null
    }

    /**
     * Only permissions not yet granted are requested. For example, if camera is granted and
     * location is not, only location is asked for, and the answer arrives in
     * onRequestPermissionsResult with the same requestCode.
     */
    protected fun checkAndRequestPermissions(permissions: Array<String>, requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val deniedList = findDeniedPermissions(this, *permissions)
            if (deniedList.isEmpty()) {
                onPermissionGranted(requestCode)
            } else {
                ActivityCompat.requestPermissions(this, deniedList.toTypedArray(), requestCode)
            }
        } else {
            onPermissionGranted(requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty grantResults array means the request was interrupted and counts as denied.
        if (grantResults.isNotEmpty() && allGranted(*grantResults)) {
            onPermissionGranted(requestCode)
        } else {
            onPermissionDenied(requestCode)
        }
    }

    /**
     * Returns true for an empty array, which is why the caller checks isNotEmpty first. Any value
     * other than PERMISSION_DENIED counts as granted.
     */
    private fun allGranted(vararg grantResults: Int): Boolean {
        for (grantResult in grantResults) {
            if (grantResult == PermissionChecker.PERMISSION_DENIED) {
                return false
            }
        }
        return true
    }

    private fun findDeniedPermissions(context: Context, vararg permissions: String): List<String> {
        val deniedList = ArrayList<String>(2)
        for (permission in permissions) {
            // Any result other than PERMISSION_GRANTED, including PermissionChecker's
            // denied-app-op result, is treated as denied.
            if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                deniedList.add(permission)
            }
        }
        return deniedList
    }

    open fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var result: View?
        if (viewCache!!.get(id) == null) {
            result = findViewById<View>(id)
            viewCache!![id] = result
        } else {
            result = viewCache!![id]
        }
        return result
    }
}
