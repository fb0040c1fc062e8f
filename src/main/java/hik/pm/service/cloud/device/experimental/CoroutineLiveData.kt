/*
 * Builds a LiveData from a suspend block through CoroutineLiveData. It also lets a
 * MediatorLiveData follow another LiveData until the returned DisposableHandle detaches it.
 */
package hik.pm.service.cloud.device.experimental

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.launch

/**
 * Passes the context, the timeout (5000 ms by default) and the block unchanged to
 * CoroutineLiveData.
 */
fun <T> liveData(
    context: CoroutineContext = EmptyCoroutineContext,
    timeoutInMs: Long = 5000L,
    block: suspend LiveDataScope<T>.() -> Unit
) : LiveData<T> = CoroutineLiveData(context, timeoutInMs, block)

/**
 * 添加视一个[LiveData]为[MediatorLiveData]的源，并返回一个[DisposableHandle]。
 * 调用[DisposableHandle.dispose]取消订阅后的
 * 数据源改变后不影响[MediatorLiveData]的value。
 */
fun <T> MediatorLiveData<T>.addDisposableSource(source: LiveData<T>): DisposableHandle {
    // The observer and the handle share this flag, so once dispose is called, later values are no
    // longer copied into the mediator.
    val disposed = AtomicBoolean(false)
    addSource(source, object : Observer<T> {
        override fun onChanged(t: T) {
            if (!disposed.get()) {
                this@addDisposableSource.value = t
            } else {
                // A value that arrives after dispose, but before the launched removal has run,
                // removes the source here instead of being written.
                this@addDisposableSource.removeSource(source)
            }
        }
    })
    return object : DisposableHandle {
        override fun dispose() {
            // compareAndSet lets only the first dispose call schedule a removal; repeated calls do
            // nothing.
            if (disposed.compareAndSet(false, true)) {
                // removeSource is launched on the main dispatcher, and it runs at once when the
                // caller is already on the main thread.
                CoroutineScope(Dispatchers.Main.immediate).launch {
                    this@addDisposableSource.removeSource(source)
                }
            }
        }
    }
}
