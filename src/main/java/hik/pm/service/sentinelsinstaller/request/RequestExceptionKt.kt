/*
 * Shortcuts for reading the code and description from a RequestException's ErrorPair.
 */
package hik.pm.service.sentinelsinstaller.request

import hik.pm.service.corerequest.base.RequestException

val RequestException.code: Int
    get() = error.errorCode

val RequestException.errorMessage: String
    get() = error.description
