package hik.pm.service.cloud.device.error

import android.util.SparseIntArray
import hik.pm.frame.gaia.extensions.error.BaseGaiaError
import hik.pm.service.cloud.device.R

/**
 * Why the cloud refuses to delete a device before any request is made: 1 trusted (and, for an
 * installer, delivered), 2 shared with this account, 3 an EZVIZ account's own device.
 */
object HikCloudDeviceError : BaseGaiaError() {
    private val errorMessages = SparseIntArray().apply {
        put(1, R.string.cloud_device_kTrustedDeviceCannotDelete)
        put(2, R.string.cloud_device_kSharedDeviceCannotDelete)
        put(3, R.string.cloud_device_kEzvizDeviceCannotDelete)
    }

    override fun getErrorType(): String = "HikCloudDeviceError"

    override fun getErrorCodes(): SparseIntArray = errorMessages
}
