/*
 * Holds one shared instance with page-route and message listener lists. notifyPageRoute calls each
 * page-route listener in list order, on the caller's thread.
 */
package hik.pm.service

import hik.pm.service.reactnative.OnMessageListener
import hik.pm.service.reactnative.OnPageRouteListener

/**
 * @ClassName RnConfigRoute
 */
class RnConfigRoute private constructor() {
    private val pageRouteListeners: MutableList<OnPageRouteListener> =
        ArrayList<OnPageRouteListener>()
    private val messageListeners: MutableList<OnMessageListener>

    fun notifyPageRoute() {
        for (listener in pageRouteListeners) {
            listener.onPageRoute()
        }
    }

    companion object {
        /**
         * Built on first access. Kotlin's default lazy mode is synchronized, so only one instance
         * is created.
         */
        val instance : RnConfigRoute by lazy { RnConfigRoute() }
    }

    init {
        messageListeners = ArrayList<OnMessageListener>()
    }
}
