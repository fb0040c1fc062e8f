/*
 * Base screen that calls the subclass's initView and then initData during onCreate. It also wires
 * the title bar's left button to back navigation. Helpers show error, warning, success and loading
 * toasts. The loading helpers share the loadingToast field: showLoading and showLoadingText create
 * and show a loading toast that cannot be cancelled, and dismissLoading closes the one stored
 * there.
 */
package hik.pm.business.isapialarmhost.view.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast
import hik.pm.widget.sweettoast.preset.SuccessSweetToast
import hik.pm.widget.titlebar.TitleBar

abstract class BaseActivity : AppCompatActivity() {
    private var loadingToast: MaterialLoadingSweetToast? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        // The title bar is read after initView, so a subclass can build it there; a null bar
        // simply gets no back handler.
        val titleBar = getTitleBar()
        titleBar?.setLeftClickListener(View.OnClickListener { onBackPressed() })
    }

    abstract fun getTitleBar(): TitleBar?

    abstract fun initView()
    open fun initData() {}
    fun showErrorToast(errorMsg: String) {
        ErrorSweetToast(this).setTitle(errorMsg).enableDefaultTimeout().show()
    }


    fun showWarnToast(view: View, errorMsg: String) {
        ToastUtil(this, CommonToastType.WARN).show(errorMsg)
    }

    fun dismissLoading() {
        // Does nothing if no loading toast has been shown yet.
        if (null != loadingToast) {
            loadingToast!!.dismiss()
        }
    }

    fun showLoading(textId: Int) {
        val text = this.getString(textId)
        showLoadingText(text)
    }

    fun showLoadingText(text: String) {
        // Each call replaces the stored toast, so dismissLoading reaches only the most recently
        // shown one.
        loadingToast = MaterialLoadingSweetToast(this)
        loadingToast!!.setCancelable(false) //点击空白处，，不消失
        loadingToast!!.setTitle(text)
        loadingToast!!.show()
    }

    fun showSuccessToast(msg: String) {
        SuccessSweetToast(this).setTitle(msg).setCancelableOnTouchOutside(true).enableDefaultTimeout().show()
    }
}
