/*
 * Provides ignoreEvent, which takes a string and an int and does nothing.
 */
package hik.pm.business.switches.ap.view

object IgnoreEventHandler {
    fun ignoreEvent(view: String, event: Int) {
        //do nothing
    }
}
