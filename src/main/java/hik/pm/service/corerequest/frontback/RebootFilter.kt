/*
 * Adapts any XmlResponseStatus to an RxJava boolean result that is true whatever the status holds.
 */
package hik.pm.service.corerequest.frontback

import hik.pm.service.isapi.entity.XmlResponseStatus

import io.reactivex.functions.Function

internal object RebootFilter :
    Function<XmlResponseStatus, Boolean> {
    override fun apply(it: XmlResponseStatus): Boolean {
        return alwaysTrue(it)
    }

    private fun alwaysTrue(it: XmlResponseStatus): Boolean {
        return true
    }
}
