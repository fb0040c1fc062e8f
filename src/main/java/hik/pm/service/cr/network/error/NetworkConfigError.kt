/*
 * Maps numeric network-configuration error codes to string resources through one lazily created
 * instance; the shared error framework reads the table through getErrorCodes and tags it with
 * getErrorType.
 */
package hik.pm.service.cr.network.error

import android.util.SparseIntArray
import hik.pm.frame.gaia.extensions.error.BaseGaiaError
import hik.pm.service.cr.network.R

class NetworkConfigError : BaseGaiaError {
    private val errorMessages = SparseIntArray()

    override fun getErrorCodes(): SparseIntArray = errorMessages

    override fun getErrorType(): String = "NetworkConfigError"

    private constructor() {
        errorMessages.put(
            1, R.string.service_nr_kErrorRequestTimeout
        )
        errorMessages.put(2, R.string.service_nr_kInvalidContent)
        errorMessages.put(3, R.string.service_nr_kUpgrading)
    }

    companion object {
        /**
         * The constructor is private, so this is the only instance.
         */
        val instance by lazy { NetworkConfigError() }
    }
}
