/*
 * Sets the business's enabled flag back to true on any error, whatever its type.
 */
package hik.pm.service.corebusiness.smartlock.business.camera

import io.reactivex.functions.Consumer

internal class SearchErrorConsumer(private val business: LinkedCameraBusiness) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(t: Throwable) {
        business.enabled = true

    }
}
