/*
 * Wraps each device call of a shared remote API in a suspend function that catches any Throwable
 * and returns it as an ErrorPair inside the Result. Reads return the API's payload directly. Write
 * calls that answer with a Boolean are narrowed to Result<Unit>, so callers only check whether the
 * value is an ErrorPair. The methods share no state beyond the one API instance.
 */
package hik.pm.service.sentinelsinstaller.request.device

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Result
import hik.pm.service.sentinelsinstaller.data.Page
import hik.pm.service.sentinelsinstaller.data.device.DeviceEntity
import hik.pm.service.sentinelsinstaller.data.param.AddDeviceToProjectParam
import hik.pm.service.sentinelsinstaller.data.param.CheckSupportParam
import hik.pm.service.sentinelsinstaller.data.param.DeleteDeviceFromProjectParam
import hik.pm.service.sentinelsinstaller.data.param.GetPagedListParam
import hik.pm.service.sentinelsinstaller.data.param.ProjectIdParam
import hik.pm.service.sentinelsinstaller.data.param.UpdateDeviceInfoParam
import hik.pm.service.sentinelsinstaller.data.param.UploadUpgradeLogParam
import hik.pm.service.sentinelsinstaller.request.toErrorPair

class DeviceRequest {
    companion object {

    }

    /**
     * Resolved once per DeviceRequest instance; every method below calls through it.
     */
    private val deviceApi = ICloudDeviceApi.api

    suspend fun getPagedDeviceList(param: GetPagedListParam)
            : Result<Page<DeviceEntity>> =
        try {
            Result(
                deviceApi.getPagedDeviceList(param)
            )
        } catch (err: Throwable) {
            // A failure of the call is returned as an ErrorPair value and is not rethrown.
            Result(err.toErrorPair())
        }

    suspend fun getDeviceListByProjectId(projectId: String)
            : Result<List<DeviceEntity>> =
        try {
            // Only the project id is wrapped into a ProjectIdParam, and the API's list is returned
            // as it comes.
            Result(deviceApi.listDevices(ProjectIdParam(projectId)))
        } catch (err: Throwable) {
            Result(err.toErrorPair())
        }

    suspend fun addDeviceToProject(param: AddDeviceToProjectParam)
            : Result<DeviceEntity> =
        try {
            Result(deviceApi.addDevice(param))
        } catch (err: Throwable) {
            Result(err.toErrorPair())
        }

    suspend fun deleteDeviceFromProject(param: DeleteDeviceFromProjectParam)
            : Result<Unit> =
        try {
            // The explicit Boolean type argument gives both branches the same Result type before
            // let maps the value to Unit.
            Result<Boolean>(deviceApi.deleteDevice(param))
        } catch (err: Throwable) {
            Result<Boolean>(err.toErrorPair())
        }.let {
            // Any non-error value maps to Unit; an error is passed through
            if (it.value !is ErrorPair)
                Result(Unit)
            else
                Result(it.value)
        }

    suspend fun updateDeviceInfo(param: UpdateDeviceInfoParam): Result<Unit> =
        try {
            Result<Boolean>(deviceApi.updateDeviceInfo(param))
        } catch (err: Throwable) {
            Result<Boolean>(err.toErrorPair())
        }.let {
            // The narrowing is the same as in deleteDeviceFromProject, so a false from
            // updateDeviceInfo still yields Result(Unit).
            if (it.value !is ErrorPair)
                Result(Unit)
            else
                Result(it.value)
        }

    suspend fun uploadInstallerUpgradeLog(param: UploadUpgradeLogParam)
            : Result<Unit> =
        try {
            Result<Boolean>(deviceApi.uploadUpgradeLog(param))
        } catch (err: Throwable) {
            Result<Boolean>(err.toErrorPair())
        }.let {
            if (it.value !is ErrorPair)
                Result(Unit)
            else
                Result(it.value)
        }

    suspend fun uploadEndUserUpgradeLog(param: UploadUpgradeLogParam)
            : Result<Unit> =
        try {
            // This differs from uploadInstallerUpgradeLog only in calling uploadDeviceUpgradeLog
            // with the same param type.
            Result<Boolean>(deviceApi.uploadDeviceUpgradeLog(param))
        } catch (err: Throwable) {
            Result<Boolean>(err.toErrorPair())
        }.let {
            if (it.value !is ErrorPair)
                Result(Unit)
            else
                Result(it.value)
        }

    suspend fun isSupportWebConfig(deviceSerial: String)
            : Result<Boolean> =
        try {
            // The Boolean is kept as the payload here, so a Result holding false is a completed
            // check, while an ErrorPair means the call failed.
            Result(
                deviceApi.checkSupport(
                    CheckSupportParam(deviceSerial)
                )
            )
        } catch (err: Throwable) {
            Result(err.toErrorPair())
        }
}
