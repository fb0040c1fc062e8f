/*
 * Maps any ResponseStatus to true; the when has only an else branch, so the status is never read.
 */
package hik.pm.service.corerequest.switches

import hik.pm.service.isapi.entity.ResponseStatus

import io.reactivex.functions.Function

object SetAPNameMapper : Function<ResponseStatus, Boolean> {
    override fun apply(it: ResponseStatus): Boolean {
        return when {
            else -> true
        }
    }
}
