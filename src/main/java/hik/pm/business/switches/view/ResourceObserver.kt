/*
 * Maps each Resource status onto the host BaseActivity. Loading shows the given text in a loading
 * toast, while success and error dismiss it first and then hand the data or message to the
 * callbacks. Statuses other than these three are ignored.
 */
package hik.pm.business.switches.view

import androidx.lifecycle.Observer
import hik.pm.business.switches.R
import hik.pm.business.switches.viewmodel.Resource
import hik.pm.business.switches.viewmodel.Status

/**
 * Observer used to handle common resource, such as progress bar and error toast
 */
class ResourceObserver<T>(
    private val activity: BaseActivity,
    private val loadingText: String,
    private val onSuccess: (T) -> Unit,
    private val onError: (String) -> Unit
) : Observer<Resource<out T>> {

    @Suppress("CascadeIf")
    override fun onChanged(resource: Resource<out T>) {
        if (resource.status === Status.LOADING) {
            activity.showLoading(loadingText)
        } else if (resource.status === Status.SUCCESS) {
            activity.dismissLoading()
            onSuccess(resource.data!!)
        } else if (resource.status === Status.ERROR) {
            activity.dismissLoading()
            // A missing error message falls back to the generic network error string.
            onError(
                resource.errorMessage
                    ?: activity.getString(R.string.business_network_error_hint)
            )
        }
    }
}
