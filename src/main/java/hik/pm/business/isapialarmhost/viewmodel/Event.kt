/*
 * Wraps a value that is handed out once; later reads return null.
 */
package hik.pm.business.isapialarmhost.viewmodel

open class Event<T>(private val content:T) {

    private  var handled = false

    val contentIfNotHandled: T?
        get() = if (handled) {
            null
        } else {
            handled = true
            content
        }

}
