/*
 * RxJava error callback for the ICCID update: accept casts the incoming value to Throwable and
 * passes it to logFailure.
 */
package hik.pm.business.sinstaller.ui.project.ui

import hik.pm.frame.gaia.log.GaiaLog

import io.reactivex.functions.Consumer

internal object UpdateDeviceIccidFailure : Consumer<Any> {
    override fun accept(throwable: Any) {
        logFailure(throwable as Throwable?)
    }

    /**
     * Ignores its argument and logs a fixed debug line.
     */
    fun logFailure(throwable: Throwable?) {
        GaiaLog.debug("addDeviceICCID", "========fail")
    }
}
