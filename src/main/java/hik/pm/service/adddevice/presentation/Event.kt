/*
 * Wraps a value so it is handed out only once; later reads return null.
 */
package hik.pm.service.adddevice.presentation

open class Event<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? {
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }
}
