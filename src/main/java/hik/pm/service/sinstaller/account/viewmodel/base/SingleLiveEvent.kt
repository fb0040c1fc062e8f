/*
 * Single-delivery LiveData: setValue raises a pending flag, and the wrapped observer delivers only
 * if it can clear that flag.
 */
package hik.pm.service.sinstaller.account.viewmodel.base

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that delivers each newly set value to observers only once.
 **/
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flag is set before delivery so the wrapper passes this value through.
        pending.set(true)
        super.setValue(value)
    }

}
