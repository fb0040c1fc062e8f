/*
 * Like BaseActivityLiveDataObserver, but the Event wraps a Resource, which is passed to the
 * callback whole and not unwrapped. Content that getContentIfNotHandled returns as null is
 * skipped.
 */
package hik.pm.business.sinstaller.message

import androidx.lifecycle.Observer
import hik.pm.frame.gaia.extensions.result.Event
import hik.pm.frame.gaia.extensions.result.Resource

class BaseActivityResourceLiveDataObserver<T> constructor(private val callback: (Resource<out T>) -> Unit) :
    Observer<Event<out Resource<out T>>> {

    override fun onChanged(event: Event<out Resource<out T>>) {
        event.getContentIfNotHandled()?.let {
            callback(it)
        }
    }
}
