/*
 * RxJava success callback that ignores the result and logs one fixed debug line.
 */
package hik.pm.business.sinstaller.ui.project.ui

import hik.pm.frame.gaia.log.GaiaLog

import io.reactivex.functions.Consumer

internal object UpdateDeviceIccidSuccess : Consumer<Any> {
    override fun accept(result: Any) {
        GaiaLog.debug("addDeviceICCID", "========success")
    }
}
