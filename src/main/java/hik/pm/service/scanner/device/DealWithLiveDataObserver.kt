/*
 * Observer that unwraps each LiveData Event with getContentIfNotHandled and runs the action only
 * on non-null content, so a given value reaches the action once.
 */
package hik.pm.service.scanner.device

import androidx.lifecycle.Observer
import hik.pm.frame.gaia.extensions.result.Event

internal class DealWithLiveDataObserver<T>(private val action: (data: T) -> Unit) :
    Observer<Event<T>> {

    override fun onChanged(event: Event<T>) {
        val data = event.getContentIfNotHandled()
        if (data != null) {
            action.invoke(data)
        }
    }
}
