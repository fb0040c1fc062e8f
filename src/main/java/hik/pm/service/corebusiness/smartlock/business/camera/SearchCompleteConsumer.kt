/*
 * Sets the business's enabled flag to false on every emitted value, whatever that value is.
 */
package hik.pm.service.corebusiness.smartlock.business.camera

import io.reactivex.functions.Consumer

internal class SearchCompleteConsumer(private val business: LinkedCameraBusiness) : Consumer<Boolean> {

    @Throws(Exception::class)
    override fun accept(t: Boolean) {
        business.enabled = false
    }
}
