/*
 * Ties one suspend block to whether the LiveData has observers: onActive starts the block (again,
 * if it was cancelled), and onInactive schedules a cancel after the timeout. Through emitSource
 * the block can forward another LiveData, and that path keeps only one such source attached at a
 * time.
 */
package hik.pm.service.cloud.device.experimental

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The LiveData that [liveData] builds: runs the block when it first becomes active; once inactive
 * for [timeoutInMs] an unfinished block is cancelled and runs again at the next activation.
 */
internal class CoroutineLiveData<T>(
    context: CoroutineContext,
    private val timeoutInMs: Long,
    private val block: suspend LiveDataScope<T>.() -> Unit
) : MediatorLiveData<T>() {
    private val scope = CoroutineScope(Dispatchers.Main.immediate + context)
    private val scopeImpl = LiveDataScopeImpl(this, context)
    private var running: Job? = null
    private var cancelling: Job? = null
    /**
     * Set only when the block returns normally, so a cancelled run leaves it false; once it is
     * true, neither onActive nor onInactive launches anything.
     */
    private var done = false
    private var source: DisposableHandle? = null

    override fun onActive() {
        super.onActive()
        // A pending delayed cancel is dropped first, so going inactive and then active again
        // within timeoutInMs keeps the running block alive.
        cancelling?.cancel()
        cancelling = null
        if (done || running?.isActive == true) return
        running = scope.launch {
            scopeImpl.block()
            done = true
        }
    }

    override fun onInactive() {
        super.onInactive()
        if (done) return
        cancelling = scope.launch {
            delay(timeoutInMs)
            // Checked again after the delay because an observer may have returned; a block
            // cancelled here restarts from its beginning on the next onActive.
            if (!hasActiveObservers()) running?.cancel()
        }
    }

    fun emitSource(source: LiveData<T>): DisposableHandle {
        // The previous source is disposed before the new one is added, so two sources never feed
        // values at once.
        clearSource()
        return addDisposableSource(source).also { this.source = it }
    }

    fun clearSource() {
        source?.dispose()
        source = null
    }
}
