/*
 * Holds this module's numeric error codes, each mapped to a string resource, in a singleton
 * subclass of BaseGaiaError that exposes the table and a type name.
 */
package hik.pm.service.corerequest.frontback.error

import android.util.SparseIntArray
import hik.pm.frame.gaia.extensions.error.BaseGaiaError
import hik.pm.service.corerequest.frontback.R

class FrontBackError private constructor() : BaseGaiaError() {

    /**
     * Keys match the codes SubStatusCode returns: for example, notSupport gives 6, which maps here
     * to the kNotSupport string.
     */
    private val errorCodes: SparseIntArray = SparseIntArray().apply {
        /* 前后端对接模块错误码*/
        put(1, R.string.service_crfb_kErrorRequestTimeout)
        put(2, R.string.service_crfb_kInvalidContent)
        put(3, R.string.service_crfb_kDeleteFail)
        put(4, R.string.service_crfb_kRecordPlanLimit)
        put(5, R.string.service_crfb_kRecordPlanLimitPerday)
        put(6, R.string.service_crfb_kNotSupport)
        put(7, R.string.service_crfb_kWdrTimeError)
    }

    override fun getErrorType(): String {
        return "FrontBackError"
    }

    companion object {
        /**
         * by lazy builds the single instance on first access; the private constructor blocks any
         * other instance.
         */
        val instance: FrontBackError by lazy { FrontBackError() }
    }

    override fun getErrorCodes(): SparseIntArray {
        return errorCodes
    }
}
