/*
 * Implements LiveDataScope by moving each write onto the main dispatcher before it touches the
 * target CoroutineLiveData.
 */
package hik.pm.service.cloud.device.experimental

import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("PropertyName")
internal class LiveDataScopeImpl<T>(
    val target: CoroutineLiveData<T>,
    context: CoroutineContext
) : LiveDataScope<T> {
    /**
     * Dispatchers.Main.immediate is added last, so it replaces any dispatcher in the given
     * context.
     */
    private val context = context + Dispatchers.Main.immediate

    override suspend fun emit(value: T) {
        withContext(context) {
            // clearSource runs first, so the emitted value is the last write in this block.
            target.clearSource()
            target.value = value
        }
    }

    suspend fun emitSource(source: LiveData<T>) = withContext(context) {
        target.emitSource(source)
    }
}
