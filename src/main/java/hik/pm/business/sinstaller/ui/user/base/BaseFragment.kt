/*
 * Base fragment that keeps the context it was attached to, a loading toast, and a view-lookup
 * cache tied to the view's lifecycle. Clearing the cache in onDestroyView stops views from an old
 * hierarchy being returned after the view is recreated.
 */
package hik.pm.business.sinstaller.ui.user.base

import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast

abstract class BaseFragment : Fragment() {
    private var viewCache: HashMap<Int, View?>? = null
    private var context: Context? = null
    private var loadingToast: MaterialLoadingSweetToast? = null

    val hostContext: Context? get() = context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    public fun dismissLoading() {
        loadingToast?.dismiss()
    }

    public fun showLoading(text: String) {
        // Builds a new toast on every call, using the context stored in onAttach. dismissLoading
        // acts only on the most recent toast.
        loadingToast = MaterialLoadingSweetToast(context)
        loadingToast!!.setCancelable(false)
        loadingToast!!.setTitle(text)
        loadingToast!!.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
        loadingToast = null
    }

    open fun findViewCached(@IdRes id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var result: View?
        if (viewCache!!.get(id) == null) {
            // No view hierarchy yet: nothing to look up or cache
            val rootView = view ?: return null
            result = rootView.findViewById<View>(id)
            viewCache!![id] = result
        } else {
            result = viewCache!![id]
        }
        return result
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
