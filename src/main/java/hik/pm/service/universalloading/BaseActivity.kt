/*
 * Base activity that gives subclasses one blocking loading toast, short-lived error toasts and a
 * lazily built cache from view id to View. showLoadingToast dismisses any current loading toast
 * before making a new one, so only the latest is held. onDestroy dismisses it and drops the
 * reference.
 */
package hik.pm.service.universalloading

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast

/**
 * 注释: 公共业务基类
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * 界面元素缓存
     */
    private var viewCache: HashMap<Int, View>? = null


    /**
     * Holds only the most recent loading toast.
     */
    private var loadingToast: MaterialLoadingSweetToast? = null

    fun dismissLoadingToast() {
        if (loadingToast != null) {
            loadingToast?.dismiss()
        }
    }

    fun showLoadingToastById(@StringRes textId: Int) {
        val text = getString(textId)
        showLoadingToast(text)
    }

    fun showLoadingToast(text: String) {
        loadingToast?.dismiss()
        loadingToast = MaterialLoadingSweetToast(this)
        loadingToast?.apply {
            // The toast cannot be cancelled by the user and stays up until dismissLoadingToast or
            // onDestroy.
            setCancelable(false)
            setTitle(text)
            show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoadingToast()
        this.loadingToast = null
    }

    /**
     * Each call creates a new toast that closes on its default timeout, and none is kept.
     */
    fun showErrorToast(errorMsg: String) {
        ErrorSweetToast(this)
                .setTitle(errorMsg)
                .enableDefaultTimeout()
                .show()
    }

    /**
     * 根据id获取View并缓存
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // A missing view stores null, so the next call for that id searches again.
        var result = viewCache!![id]
        if (result == null) {
            result = findViewById(id)
            viewCache!![id] = result
        }
        return result
    }
}
