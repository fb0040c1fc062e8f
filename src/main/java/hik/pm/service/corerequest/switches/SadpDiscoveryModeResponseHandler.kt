package hik.pm.service.corerequest.switches

import hik.pm.service.isapi.entity.ResponseStatus
import io.reactivex.functions.Function

/**
 * Turns any parsed status into Unit; failures reach subscribers through the error path instead.
 */
internal class SadpDiscoveryModeResponseHandler: Function<ResponseStatus, Unit> {
    override fun apply(t: ResponseStatus) = acceptResponse(t)

    // The response content is not used; success only completes the call.
    private fun acceptResponse(it: ResponseStatus) {

    }

    companion object {
        val instance = SadpDiscoveryModeResponseHandler()
    }
}
