/*
 * Observer that unwraps an Event and calls back only when getContentIfNotHandled returns non-null
 * content.
 */
package hik.pm.business.sinstaller.message

import androidx.lifecycle.Observer
import hik.pm.frame.gaia.extensions.result.Event

class BaseActivityLiveDataObserver<T> constructor(private val callback: (T) -> Unit) :
    Observer<Event<out T>> {

    override fun onChanged(event: Event<out T>) {
        event.getContentIfNotHandled()?.let {
            callback.invoke(it)
        }
    }
}
