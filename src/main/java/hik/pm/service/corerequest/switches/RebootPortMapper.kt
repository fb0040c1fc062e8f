/*
 * Maps a parsed JSON port-control status to true. Failed requests arrive as errors through
 * SwitchErrorHandler, ahead of this map step.
 */
package hik.pm.service.corerequest.switches

import hik.pm.service.isapi.entity.ResponseStatus
import io.reactivex.functions.Function

internal class RebootPortMapper: Function<ResponseStatus, Boolean> {
    override fun apply(t: ResponseStatus): Boolean {
        return isSuccess(t)
    }

    private fun isSuccess(it: ResponseStatus): Boolean {
        return true
    }

    companion object {
        val instance = RebootPortMapper()
    }
}
