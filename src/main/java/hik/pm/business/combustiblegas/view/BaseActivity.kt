/*
 * Base activity that fixes the startup order for its subclasses and offers shared toast helpers.
 * onCreate runs initLayout, then initData, then hooks the title bar's left button to
 * onBackPressed, so a subclass must set its content view in initLayout before initData touches any
 * views. One loadingToast field is shared by showLoading and dismissLoading, while the error,
 * warning and success toasts are shown and then left alone.
 */
package hik.pm.business.combustiblegas.view

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast
import hik.pm.widget.titlebar.TitleBar

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Null until the first showLoading call, so dismissLoading does nothing before that.
     */
    private var loadingToast: MaterialLoadingSweetToast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initLayout()
        initData()
        // If a subclass returns null, no back listener is attached here.
        getTitleBar()?.setLeftClickListener(View.OnClickListener { onBackPressed() })
    }

    open fun initData() {

    }

    abstract fun initLayout()

    abstract fun getTitleBar(): TitleBar?

    fun showErrorToast(errorMsg: String) {
        ErrorSweetToast(this)
                .setCancelableByBack(true)
                .setTitle(errorMsg)
                .show()
    }

    fun dismissLoading() {
        loadingToast?.dismiss()
    }

    fun showLoadingById(@StringRes textId: Int) {
        val msg = getString(textId)
        showLoading(msg)
    }

    fun showLoading(text: String) {
        // Any earlier toast is closed first, so dismissLoading always closes the one shown.
        loadingToast?.dismiss()
        loadingToast = MaterialLoadingSweetToast(this)
        // Back and outside taps can't close it, so only dismissLoading or another showLoading
        // removes it.
        loadingToast?.setCancelable(false)
        loadingToast?.setTitle(text)
        loadingToast?.show()
    }

    fun showWarnToast(msg: String) {
        ToastUtil(this,CommonToastType.WARN).show(msg)
    }

    fun showSuccessToast(msg: String) {
        ToastUtil(this, CommonToastType.SUCCESS).show(msg)
    }
}
