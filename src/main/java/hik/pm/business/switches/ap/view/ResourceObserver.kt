/*
 * Sends each Resource to a callback by status. Success passes the data to onSuccess. Errors pass
 * the message to onError, or the activity's network hint when there is none, along with the code.
 * Other statuses do nothing.
 */
package hik.pm.business.switches.ap.view

import androidx.lifecycle.Observer
import hik.pm.business.switches.R
import hik.pm.business.switches.viewmodel.Resource
import hik.pm.business.switches.viewmodel.Status

class ResourceObserver<T>(
    private val activity: APDetailActivity,
    private val onSuccess: (T) -> Unit,
    private val onError: (String, Int) -> Unit
) : Observer<Resource<out T>> {

    override fun onChanged(resource: Resource<out T>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // Success must carry non-null data, because the !! throws otherwise.
                val data = resource.data!!
                onSuccess(data)
            }
            Status.ERROR -> {
                val errorMsg = resource.errorMessage ?: activity.getString(R.string.business_network_error_hint)
                onError(errorMsg, resource.code)
            }
            else -> {
            }
        }
    }

}
