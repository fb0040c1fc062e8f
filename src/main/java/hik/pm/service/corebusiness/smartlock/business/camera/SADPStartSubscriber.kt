/*
 * Subscribe logic used by startSADP. It calls the repository's start() and emits true then
 * completes on success, or a SmartLockException holding GaiaError's current error on failure. One
 * stateless object serves all subscriptions.
 */
package hik.pm.service.corebusiness.smartlock.business.camera

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.corebusiness.smartlock.error.SmartLockException
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal object SADPStartSubscriber : ObservableOnSubscribe<Boolean> {

    @Throws(Exception::class)
    override fun subscribe(it: ObservableEmitter<Boolean>) {
        if (SADPDeviceRepository.getInstance().start()) {
            it.onNext(true)
            it.onComplete()

        } else it.onError(SmartLockException(GaiaError.getCurrentError()))
    }
}
