/*
 * RxJava Function that maps any XmlResponseStatus to true without reading any of its fields.
 */
package hik.pm.service.corerequest.frontback

import hik.pm.service.isapi.entity.XmlResponseStatus

import io.reactivex.functions.Function

internal object RebootDeviceFilter : Function<XmlResponseStatus, Boolean> {
    override fun apply(responseStatus: XmlResponseStatus): Boolean {
        return true
    }
}
