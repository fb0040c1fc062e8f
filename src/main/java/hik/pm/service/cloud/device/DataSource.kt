/*
 * Declares the suspend operations on cloud devices: binding by serial and verify code, unbinding,
 * listing, renaming, reading the firmware version, starting an upgrade and checking upgrade state.
 * Each operation returns a Result that carries either its value or its failure.
 */
package hik.pm.service.cloud.device

import com.videogo.exception.BaseException
import com.videogo.openapi.bean.EZDeviceUpgradeStatus
import com.videogo.openapi.bean.EZDeviceVersion
import hik.pm.frame.gaia.extensions.result.Result
import hik.pm.service.cloud.device.model.CloudDevice

interface DataSource {

    suspend fun addDevice(deviceSerial: String, verifyCode: String): Result<CloudDevice>
    suspend fun deleteDevice(deviceSerial: String): Result<Unit>

    suspend fun getDeviceList(): Result<List<CloudDevice>>
    suspend fun setDeviceName(deviceSerial: String, deviceName: String): Result<Unit>

    suspend fun getDeviceVersion(deviceSerial: String, ): Result<EZDeviceVersion>
    suspend fun upgradeDevice(deviceSerial: String, version: String): Result<Unit>


    suspend fun checkUpgradeable(deviceSerial: String): Result<Boolean>
    /**
     * Also declares BaseException, so Java callers must handle that exception besides any failure
     * held in the Result.
     */
    @Throws(BaseException::class)
    suspend fun getUpgradeStatus(deviceSerial: String): Result<EZDeviceUpgradeStatus>
}
