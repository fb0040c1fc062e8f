/*
 * Turns each Resource emission into a callback for ACDetailActivity. On SUCCESS or ERROR it first
 * dismisses the activity's loading toast, then passes either the data or the code with a message,
 * falling back to the network error string. LOADING and any other status are ignored.
 */
package hik.pm.business.switches.ac.ui

import androidx.lifecycle.Observer

import hik.pm.business.switches.R
import hik.pm.business.switches.viewmodel.Resource
import hik.pm.business.switches.viewmodel.Status

class ACDetailResourceObserver<T>(
    private val activity: ACDetailActivity,
    private val onSuccess: (T) -> (Unit),
    private val onError: (Int?, String) -> (Unit)
) : Observer<Resource<T>> {

    override fun onChanged(result: Resource<T>) {
        when (result.status) {
            Status.SUCCESS -> {
                activity.dismissLoadingToast()
                // SUCCESS is expected to carry data; the assertion throws otherwise.
                onSuccess(result.data!!)
            }
            Status.ERROR -> {
                activity.dismissLoadingToast()
                val code = result.code
                val msg = result.errorMessage ?: activity.getString(R.string.business_network_error_hint)
                onError(code, msg)
            }
            else -> {
            }
        }
    }
}
