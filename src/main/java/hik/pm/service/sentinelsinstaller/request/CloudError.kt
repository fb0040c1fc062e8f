/*
 * Maps numeric cloud error codes to string resources and builds ErrorPair values tagged with the
 * type "CloudError". The request error conversion calls createErrorPair whenever a
 * CloudResponseException arrives. The server's message is kept when present. Otherwise the text
 * comes from the base class getMessage for that code, and the base class can reach this table
 * through getErrorCodes.
 */
package hik.pm.service.sentinelsinstaller.request

import android.util.SparseIntArray
import hik.pm.frame.gaia.extensions.error.BaseGaiaError
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.service.sentinelsinstaller.R

object CloudError : BaseGaiaError() {
    // Cloud error codes mapped to message resources
    private val errorMessages = SparseIntArray().apply {
        put(101, R.string.service_si_kError)
        put(102, R.string.service_si_kErrorParam)
        put(103, R.string.service_si_kNotFound)
        put(104, R.string.service_si_kSystem)
        put(105, R.string.service_si_kNotAccessPermission)
        put(106, R.string.service_si_kFeinAccess)
        put(107, R.string.service_si_kHttpPost)
        put(108, R.string.service_si_kRequestMethodNotSupported)

        put(701, R.string.service_si_kUnauthorized)
        put(702, R.string.service_si_kAuthorizedexpire)
        put(703, R.string.service_si_kForbidden)
        put(704, R.string.service_si_kForbiddenUserid)

        // These codes reuse the generic kError text, so different codes can produce identical
        // messages.
        put(801, R.string.service_si_kError)
        put(802, R.string.service_si_kError)
        put(901, R.string.service_si_kError)
        put(902, R.string.service_si_kError)

        put(900101, R.string.service_si_fileBig)
        put(900102, R.string.service_si_fileStyle)
        put(900103, R.string.service_si_fileError)
        put(200101, R.string.service_si_kCompanyNotIdentity)
        put(200102, R.string.service_si_kCompanyRegistered)
        put(200102, R.string.service_si_kCompanyNotRegistered)

        // Project error codes
        put(300104, R.string.service_si_kEndUserProjectCreated)
        put(300101, R.string.service_si_kNoAuthBindEndUser)
        put(
            300102,
            R.string.service_si_kProjectNotExist
        )
        put(301103, R.string.service_si_kProjectNoBelongCompany)

        // Device error codes
        put(400101, R.string.service_si_kNoAuthQueryDeviceInfo)
        put(400102, R.string.service_si_kDeviceNoExist)
        put(400103, R.string.service_si_kNoAuthDeleteDevice)
        put(400104, R.string.service_si_kDeviceIsExist)

        // End user error codes
        put(500101, R.string.service_si_kEndUserNoExist)
        put(500102, R.string.service_si_kEndUserQrCodeExpire)
        put(500103, R.string.service_si_kEndUserPhoneCodeExpire)

        // Space error codes
        put(500107, R.string.service_si_kSpaceNotExists)
        put(500108, R.string.service_si_kDefaultSpaceNotDelete)
        put(500109, R.string.service_si_kSpaceNameHasExists)
        put(500110, R.string.service_si_kSpaceNameIsMax)
        put(500111, R.string.service_si_kNoPermissionToHandle)
        put(600101, R.string.service_si_sms_code_number)
        put(600102, R.string.service_si_sms_code_max)
        put(500106, R.string.service_si_phone_binding)
    }

    /**
     * Example: createErrorPair(103, "x") yields type "CloudError", code 103 and message "x". With
     * a null msg the text comes from getMessage(103), so the table only matters when the server
     * sends no message.
     */
    fun createErrorPair(code: Int, msg: String?): ErrorPair {
        return ErrorPair(getErrorType(), code, msg ?: getMessage(code))
    }

    /**
     * This type string sets these pairs apart from errors built by other error classes.
     */
    override fun getErrorType(): String {
        return "CloudError"
    }

    /**
     * Returns the live array rather than a copy, so anything put into it changes later lookups for
     * every caller.
     */
    override fun getErrorCodes(): SparseIntArray {
        return errorMessages
    }
}
