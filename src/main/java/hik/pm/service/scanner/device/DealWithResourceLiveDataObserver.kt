/*
 * Uses the same one-shot unwrapping as DealWithLiveDataObserver, for events that carry a nullable
 * Resource; whenever getContentIfNotHandled returns null, including for a null Resource, the
 * action is skipped.
 */
package hik.pm.service.scanner.device

import androidx.lifecycle.Observer
import hik.pm.frame.gaia.extensions.result.Event
import hik.pm.frame.gaia.extensions.result.Resource

internal class DealWithResourceLiveDataObserver<T>(private val action: (data: Resource<T>?) -> Unit) :
    Observer<Event<Resource<T>?>> {

    override fun onChanged(event: Event<Resource<T>?>) {
        val data = event.getContentIfNotHandled()
        if (data != null) {
            action(data)
        }
    }
}
