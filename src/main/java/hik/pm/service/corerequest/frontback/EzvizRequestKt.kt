/*
 * Converts any exception into a RequestException that carries an error pair.
 */
package hik.pm.service.corerequest.frontback

import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError
import hik.pm.service.ezviz.sdkextensions.http.EzvizException
import hik.pm.service.isapi.error.toErrorPair

internal fun Exception.toRequestException(
): RequestException {
    return RequestException(
        if (this is EzvizException) {
            EzvizSdkError.getInstance().getErrorPair(100000 + code)
        } else {
            toErrorPair()
        }
    )
}
