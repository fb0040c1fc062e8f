/*
 * Wraps a cause; the localized message comes from the given ErrorPair, or else from SwitchError's
 * pair for code 4.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.service.corerequest.switches.error.SwitchError

class TopologyAnalyzeException(e: Throwable, private val errorPair: ErrorPair? = null) : Exception(e) {

    override fun getLocalizedMessage(): String {
        return (errorPair
                ?: SwitchError.getInstance().getErrorPair(4))
                .description
    }
}
