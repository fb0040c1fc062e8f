/*
 * Treats an ISAPI XML status as success only when statusCode equals 1.
 */
package hik.pm.service.corebusiness.frontback

import hik.pm.service.isapi.entity.XmlResponseStatus

fun XmlResponseStatus.isResponseOk() =
        this.statusCode == 1
