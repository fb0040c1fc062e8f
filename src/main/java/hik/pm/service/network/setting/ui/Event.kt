/*
 * Wraps a value so that consume returns it once, then null on every later call.
 */
package hik.pm.service.network.setting.ui

open class Event<out T>(private val content: T) {

    private var consumed: Boolean = false

    fun consume(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            content
        }
    }
}
