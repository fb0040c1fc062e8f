/*
 * LiveData observer that drives the activity's loading toast from a Resource. LOADING shows the
 * toast with the given text. SUCCESS and ERROR dismiss it, then pass the data to onSuccess or the
 * code and message to onError. A null data or errorMessage in those states throws.
 */
package hik.pm.business.sinstaller.ui.user.base

import androidx.lifecycle.Observer
import hik.pm.service.sentinelsinstaller.base.Resource
import hik.pm.service.sentinelsinstaller.base.Status

class BaseActivityHandleEvent2<T>(
    private val activity: BaseActivity,
    private val text: String,
    private val onSuccess: (data: T) -> Unit,
    private val onError: (errorCode: Int?, errorMessage: String) -> Unit) : Observer<Resource<out T>> {
    override fun onChanged(resource: Resource<out T>) {
        when (resource.status) {
            Status.LOADING -> {
                activity.showLoading(text)
            }
            Status.SUCCESS -> {
                activity.dismissLoading()
                onSuccess(resource.data!!)
            }
            Status.ERROR -> {
                activity.dismissLoading()
                onError(resource.code, resource.errorMessage!!)
            }
        }
    }
}
