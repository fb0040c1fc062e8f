/*
 * Connects a LiveData Resource stream to a BaseActivity. LOADING shows the activity's loading
 * toast. SUCCESS and ERROR hide the toast and then pass the data, or the code and message, to the
 * supplied callbacks.
 */
package hik.pm.service.sinstaller.account.base

import androidx.lifecycle.Observer
import hik.pm.service.sinstaller.account.viewmodel.base.Resource
import hik.pm.service.sinstaller.account.viewmodel.base.Status

class BaseActivityResourceObserver<T>(
        private val activity: BaseActivity,
        private val loadingMessage: String,
        private val onSuccess: (T) -> Unit,
        private val onError: (Int?, String) -> Unit
) : Observer<Resource<out T>> {
    override fun onChanged(resource: Resource<out T>) {
        when (resource.status) {
            Status.LOADING -> activity.showLoadingToast(loadingMessage)
            Status.SUCCESS -> {
                activity.dismissLoadingToast()
                // SUCCESS needs non-null data, and ERROR needs a non-null errorMessage; a null in
                // either throws instead of reaching the callback.
                onSuccess(resource.data!!)
            }
            Status.ERROR -> {
                activity.dismissLoadingToast()
                onError(resource.code, resource.errorMessage!!)
            }
            else -> Unit
        }
    }
}
