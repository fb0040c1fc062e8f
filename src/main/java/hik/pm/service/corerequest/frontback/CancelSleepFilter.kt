/*
 * RxJava Function that maps any ResponseStatus to true without reading any of its fields.
 */
package hik.pm.service.corerequest.frontback

import hik.pm.service.isapi.entity.ResponseStatus

import io.reactivex.functions.Function

internal object CancelSleepFilter : Function<ResponseStatus, Boolean> {
    override fun apply(responseStatus: ResponseStatus): Boolean {
        return true
    }
}
