/*
 * Logs out of the device named in the business object's login info, then emits true and completes.
 * Any exception thrown by logout reaches the subscriber as an error.
 */
package hik.pm.service.cb.network.business.ap

import hik.pm.service.cr.network.request.ApConfigWifiRequest

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class LogoutDeviceSubscriber (private val business: ApConfigWifiBusiness): ObservableOnSubscribe<Boolean> {

    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        ApConfigWifiRequest(business.loginInfo).logout()
        emitter.onNext(true)
        emitter.onComplete()
    }
}
