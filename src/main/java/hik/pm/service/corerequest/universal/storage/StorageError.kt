/*
 * Provides a lazily created shared StorageError. Its only code, 1, maps to the SD format error
 * string, and its type name defaults to "StorageError".
 */
package hik.pm.service.corerequest.universal.storage

import android.util.SparseIntArray
import hik.pm.frame.gaia.extensions.error.BaseGaiaError
import hik.pm.service.corerequest.universal.R

/**
 * The private constructor means instances come only from getInstance.
 */
class StorageError private constructor(private val name: String = "StorageError"): BaseGaiaError() {

    private val errorMessages = SparseIntArray().apply {
        put(1, R.string.service_scr_universal_kSDFormatError)
    }

    override fun getErrorType(): String {
        return name
    }

    override fun getErrorCodes(): SparseIntArray {
        return errorMessages
    }

    companion object {
        private val instance: StorageError by lazy { StorageError() }

        @JvmName("getInstance11")
        fun getInstance(): StorageError {
            return instance
        }
    }
}
