/*
 * Carries the outcome of a format-status query: a success flag, the status when available, or the
 * failure.
 */
package hik.pm.service.corerequest.universal.storage

import hik.pm.service.corerequest.base.RequestException

data class FormatQueryResult(
    var result: Boolean = true,
    var formatStatus: FormatStatus? = null,
    var exception: RequestException? = null
)
