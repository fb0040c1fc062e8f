/*
 * Supplies one shared error descriptor for gas detector requests. It maps numeric error codes 1 to
 * 3 to message string resources and reports them, under a fixed type name, through the overrides
 * of BaseGaiaError.
 */
package hik.pm.service.corerequest.gasdetector.error

import android.util.SparseIntArray
import hik.pm.frame.gaia.extensions.error.BaseGaiaError
import hik.pm.service.corerequest.gasdetector.R

class GasDetectorError private constructor() : BaseGaiaError() {
    // error code -> message string resource
    private val messageResIds: SparseIntArray = SparseIntArray().apply {
        put(1, R.string.service_crgd_kErrorRequestTimeout)
        put(2, R.string.service_crgd_kInvalidContent)
        put(3, R.string.service_crgd_kOperationWhenOccurs)
    }

    override fun getErrorType(): String {
        return "GasDetectorError"
    }

    override fun getErrorCodes(): SparseIntArray {
        return messageResIds
    }

    private object SingleHolder {
        val DEFAULT = GasDetectorError()
    }

    companion object {
        val instance: GasDetectorError
            get() = SingleHolder.DEFAULT
    }
}
