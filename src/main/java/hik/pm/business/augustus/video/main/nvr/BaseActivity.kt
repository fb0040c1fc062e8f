/*
 * Base activity that runs the subclass's initViews right after any of the three setContentView
 * overloads, so views can be looked up as soon as the layout is attached. It holds at most one
 * loading dialog and one toast at a time, and each new show replaces the previous one. The
 * handleEvent extension ties a LiveData of Resource to this activity's lifecycle. It shows the
 * loading dialog on LOADING, and on SUCCESS or FAILED it dismisses the dialog before calling the
 * matching callback. onDestroy dismisses any dialog still showing.
 */
package hik.pm.business.augustus.video.main.nvr

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast

abstract class BaseActivity : AppCompatActivity() {

    private var loadingToast: MaterialLoadingSweetToast? = null
    private var toast: Toast? = null

    protected abstract fun initViews()

    /**
     * initViews runs after super, so the content view is already set when subclasses look up their
     * views.
     */
    override fun setContentView(@LayoutRes layoutResID: Int) {
        super.setContentView(layoutResID)
        initViews()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        initViews()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
        loadingToast = null
    }

    fun showLoading(text: String) {
        // Dismissing the old dialog first keeps repeated LOADING events from stacking dialogs.
        loadingToast?.dismiss()
        loadingToast = MaterialLoadingSweetToast(this).apply {
            setCancelable(false)
            setTitle(text)
            show()
        }
    }

    fun dismissLoading() {
        loadingToast?.dismiss()
    }
    /**
     * SUCCESS needs non-null data and FAILED a non-null error, or the !! throws; any other state
     * is ignored.
     */
    fun <T> LiveData<Resource<T>>.handleEvent(
            onSuccess: (data: T) -> Unit,
            onError: (errorCode: Int, error: String) -> Unit = { _, _ -> },
            message: String = "请稍后"
    ) {
        this.observe(this@BaseActivity, object : Observer<Resource<T>> {
            override fun onChanged(resource: Resource<T>) {
                when (resource.state) {
                    Status.LOADING -> {
                        showLoading(message)
                    }
                    Status.SUCCESS -> {
                        dismissLoading()
                        onSuccess.invoke(resource.data!!)
                    }
                    Status.FAILED -> {
                        dismissLoading()
                        onError.invoke(resource.error!!.errorCode, resource.error!!.description)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    @SuppressLint("ShowToast")
    fun showToast(massage: String,
    ) {
        // Cancelling the previous toast lets a new message replace it at once instead of queuing
        // behind it.
        toast?.cancel()
        toast = Toast.makeText(this, massage, Toast.LENGTH_SHORT).apply {
            this.setGravity(Gravity.CENTER, 0, 0)
            this.show()
        }
    }
}
