/*
 * Base activity that gives subclasses one UI layer. Each setContentView overload runs initView
 * once the content is set, and helpers show error, success and loading SweetToasts. Only one
 * loading toast is tracked at a time, and it is dismissed in onDestroy. Two LiveData<Resource<T>>
 * extensions observe with this activity as lifecycle owner and map LOADING, SUCCESS and FAILED
 * onto that toast and the given callbacks.
 */
package hik.pm.business.frontback.common

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import hik.pm.business.frontback.R
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast
import hik.pm.widget.sweettoast.preset.SuccessSweetToast

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Runs right after every setContentView overload, so the inflated views can already be found
     * inside it.
     */
    protected abstract fun initView()

    /**
     *  使用[setContentView]接口设置View之后，直接调用[initView]方法，处理View相关事务
     */
    override fun setContentView(@LayoutRes layoutResID: Int) {
        super.setContentView(layoutResID)
        initView()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        initView()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing before dropping the reference keeps an open loading dialog from outliving the
        // activity.
        dismissLoading()
        loadingToast = null
    }

    protected fun showErrorRes(resId: Int) {
        val errMsg = getString(resId)
        showErrorToast(errMsg)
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

    private var loadingToast: MaterialLoadingSweetToast? = null

    fun showLoadingRes(textId: Int) {
        showLoading(getString(textId))
    }

    fun showLoading(text: String) {
        // Closes any earlier loading toast first, because the single field can only point at the
        // newest one.
        dismissLoading()
        loadingToast = MaterialLoadingSweetToast(this).apply {
            setCancelable(false)
            setTitle(text)
            show()
        }
    }

    fun dismissLoading() {
        // Leaves the field set, so a later call dismisses the same toast again.
        loadingToast?.dismiss()
    }

    fun <T> LiveData<Resource<T>>.handleEvent(
        onSuccess: (T) -> Unit,
        onError: (errorCode: Int, description: String) -> Unit = { _, _ ->

        },
        message: String = "请稍后"
    ) {
        observe(this@BaseActivity, Observer<Resource<T>> {
            when (it.state) {
                Status.LOADING -> {
                    showLoading(message)
                }
                Status.SUCCESS -> {
                    dismissLoading()
                    // SUCCESS is expected to carry data and FAILED an error; the !! throws a
                    // NullPointerException if either is null.
                    onSuccess(it.data!!)
                }
                Status.FAILED -> {
                    dismissLoading()
                    onError(it.error!!.errorCode, it.error!!.description)
                }
            }
        })
    }

    /**
     * Shares its name with LiveData.observe, but every parameter is optional, so the two-argument
     * call inside resolves to the LiveData member.
     */
    fun <T> LiveData<Resource<T>>.observe(
        @StringRes loadingRes: Int = R.string.business_fb_kConfiging,
        onSuccess: (T) -> Unit = {},
        onError: () -> Unit = {},
        @StringRes errorRes: Int = R.string.business_fb_kConfigFail
    ) {
        observe(this@BaseActivity, Observer<Resource<T>> {
            Log.d("BaseActivity", "resource.state->${it.state.name}")
            when (it.state) {
                Status.LOADING -> {
                    // 0 asks for no loading toast (the area page's switch and detection type)
                    if (loadingRes != 0) showLoadingRes(loadingRes)
                }
                Status.SUCCESS -> {
                    dismissLoading()
                    onSuccess(it.data!!)
                }
                Status.FAILED -> {
                    dismissLoading()
                    // The resource's own error description is shown; errorRes is the text only
                    // when the error is null.
                    val msg = it.error?.description ?: getString(errorRes)
                    showErrorToast(msg)
                    onError()
                }
            }
        })
    }

    private var virtualProjectToast: Toast? = null

    fun showVirtualProjectTip() {
        // Built once and reused, so repeated calls show the same Toast again instead of creating a
        // new one.
        if (virtualProjectToast == null) {
            virtualProjectToast =
                    Toast.makeText(this, R.string.business_fb_kVirtualProjectTip, Toast.LENGTH_SHORT)
        }
        virtualProjectToast?.show()
    }

}
