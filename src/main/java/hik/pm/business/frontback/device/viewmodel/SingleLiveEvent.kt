/*
 * Makes MutableLiveData deliver each set value once: setValue raises a flag, and wrapped observers
 * fire only if they clear it, so one observer consumes each value and re-observing replays
 * nothing.
 */
package hik.pm.business.frontback.device.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T>  : MutableLiveData<T>() {

    private val handled = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer { t ->
            if (handled.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        handled.set(true)
        super.setValue(t)
    }

}
