/*
 * Holds one shared SwitchError instance. Its SparseIntArray maps switch error codes 1 to 4 to
 * string resources, and it reports its type as "SwitchError". Callers reach it through
 * getInstance.
 */
package hik.pm.service.corerequest.switches.error

import android.util.SparseIntArray
import hik.pm.frame.gaia.extensions.error.BaseGaiaError
import hik.pm.service.corerequest.switches.R

class SwitchError private constructor(): BaseGaiaError(){

    private val errorMessages = SparseIntArray().apply {
        put(1,R.string.service_sh_kErrorRequestTimeout)
        put(2,R.string.service_sh_kInvalidContent)
        put(3,R.string.service_sh_kUpgrading)
        put(4,R.string.service_sh_kTopologyAnalyzeFail)
    }

    override fun getErrorCodes(): SparseIntArray {
       return errorMessages
    }

    companion object{
        private val instance: SwitchError by lazy { SwitchError() }

        /**
         * Java callers see this getter as getInstance10.
         */
        @kotlin.jvm.JvmName("getInstance10")
        fun getInstance(): SwitchError{
            return instance
        }
    }

    override fun getErrorType(): String {
        return "SwitchError"
    }
}
