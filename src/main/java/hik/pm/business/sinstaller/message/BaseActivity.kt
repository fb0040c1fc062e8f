/*
 * Base activity that styles the status bar on create and offers an error toast. Any loading toast
 * it holds is dismissed and released on destroy.
 */
package hik.pm.business.sinstaller.message

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast

open class BaseActivity : AppCompatActivity() {

    private var loadingToast: MaterialLoadingSweetToast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBar(this)
    }

    fun dismissLoadingToast() {
        // Does nothing when no loading toast is held.
        loadingToast?.apply {
            this.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoadingToast()
        loadingToast = null
    }

    fun showErrorToast(errorMsg: String) {
        // Each call builds a new toast, which the back key can dismiss.
        ErrorSweetToast(this).setCancelableByBack(true).setTitle(errorMsg).show()
    }
}
