/*
 * Single-delivery LiveData: each setValue arms one shared flag, and the first wrapped observer to
 * see that value clears it.
 */
package hik.pm.business.augustus.video.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 处理 ViewModel 向 View 层发出提醒这类事件。用SingleLiveEvent 确保只触发一次
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // Later observers, and re-delivery after rotation, are skipped until the next setValue.
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
