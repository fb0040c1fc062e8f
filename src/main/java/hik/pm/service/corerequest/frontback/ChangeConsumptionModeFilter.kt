/*
 * RxJava Function that turns a device ResponseStatus into a Boolean success flag by comparing it
 * case-sensitively with the literal "ok".
 */
package hik.pm.service.corerequest.frontback

import hik.pm.service.isapi.entity.ResponseStatus

import io.reactivex.functions.Function

internal object ChangeConsumptionModeFilter : Function<ResponseStatus, Boolean> {
    override fun apply(responseStatus: ResponseStatus): Boolean {
        // 当subStatusCode == "ok"时返回true,否则返回false
        return responseStatus.subStatusCode == "ok"
    }
}
