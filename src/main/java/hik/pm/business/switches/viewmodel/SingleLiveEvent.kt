/*
 * A MutableLiveData that delivers each set value at most once, to a single observer. setValue
 * raises a pending flag, and each observer is wrapped so that it runs only if it atomically clears
 * that flag, which also stops replay to a new observer.
 */
package hik.pm.business.switches.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)
    @MainThread
    override fun observe(
            owner: LifecycleOwner,
            observer: Observer<in T?>
    ) {
        super.observe(owner, Observer {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }
}
