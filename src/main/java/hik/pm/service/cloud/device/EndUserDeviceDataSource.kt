/*
 * Supplies an end user's cloud devices and device operations by wrapping an open-API device
 * source, an upgrade source and a server request client, turning each outcome into a Result that
 * holds either data or an ErrorPair. Listing fetches devices from the open API and drops those of
 * UNKNOWN subcategory. When the common user's maintenance status is on, it then loads every server
 * page and copies trust and deliver status onto the matching devices by serial. Upgrade queries
 * report failure through GaiaError.getCurrentError() when the upgrade source returns null or
 * false.
 */
package hik.pm.service.cloud.device

import com.videogo.exception.BaseException
import com.videogo.openapi.bean.EZDeviceUpgradeStatus
import com.videogo.openapi.bean.EZDeviceVersion
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.frame.gaia.extensions.result.Result
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.ezviz.device.data.source.DeviceDataSource
import hik.pm.service.ezviz.device.data.source.DeviceUpgradeSource
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.sentinelsinstaller.data.Page
import hik.pm.service.sentinelsinstaller.data.commonuser.CommonUserStore
import hik.pm.service.sentinelsinstaller.data.device.DeviceEntity
import hik.pm.service.sentinelsinstaller.data.param.GetPagedListParam
import hik.pm.service.sentinelsinstaller.data.param.UploadUpgradeLogParam
import hik.pm.service.sentinelsinstaller.request.device.DeviceRequest

internal class EndUserDeviceDataSource : DataSource {
    private val dataSource: DeviceDataSource = DeviceDataSource.getInstance()
    private val deviceUpgradeSource = DeviceUpgradeSource.getInstance()

    private val deviceRequest = DeviceRequest()

    companion object {}

    override suspend fun getDeviceList(): Result<List<CloudDevice>> {
        // fetch device list from open api
        val devicesResult = dataSource.fetchAllDevices().let {
            // The open-API data is cast unchecked to List<CloudDevice>, while a failed fetch
            // passes its error through unchanged.
            if (it.isSuccess) Result<List<CloudDevice>>(it.data as List<CloudDevice>) else Result(it.error)
        }.then {
            Result<List<CloudDevice>>(it.filter { cloudDevice ->
                cloudDevice.subCategory != DeviceSubCategory.UNKNOWN
            })
        }
        // Returning on error here means data!! below is reached only after a successful fetch and
        // filter.
        if (devicesResult.value is ErrorPair) {
            return Result(devicesResult.value)
        }
        val openApiDevices: List<CloudDevice> = devicesResult.data!!
        // sync sentinel device status
        return syncDevicesStatus(openApiDevices)
    }

    override suspend fun addDevice(deviceSerial: String, verifyCode: String): Result<CloudDevice> {
        val device = CloudDevice()
        return Result(device)
    }

    override suspend fun deleteDevice(deviceSerial: String): Result<Unit> {
        return dataSource.deleteDevice(deviceSerial).let {
            if (it.isSuccess) Result(it.data)
            else Result(it.error)
        }
    }

    override suspend fun setDeviceName(deviceSerial: String, deviceName: String): Result<Unit> {
        return dataSource.modifyDeviceName(deviceSerial, deviceName).let {
            if (it.isSuccess) Result(it.data)
            else Result(it.error)
        }
    }


    /**
     * This only uploads an upgrade log for the serial and version to the server and returns that
     * request's Result.
     */
    override suspend fun upgradeDevice(deviceSerial: String, version: String): Result<Unit> {
        val uploadUpgradeLogParam = UploadUpgradeLogParam(deviceSerial, version)
        return deviceRequest.uploadEndUserUpgradeLog(uploadUpgradeLogParam)
    }

    override suspend fun getDeviceVersion(deviceSerial: String): Result<EZDeviceVersion> {
        val version = deviceUpgradeSource.getLatestVersion(deviceSerial)
        // A null version maps to whatever GaiaError is currently recorded rather than to a
        // specific error.
        return if (version != null) Result(version)
        else Result(GaiaError.getCurrentError())
    }

    override suspend fun checkUpgradeable(deviceSerial: String): Result<Boolean> {
        // A false return maps to the current GaiaError, so a successful Result from this method
        // always carries true.
        val isUpgradeable = deviceUpgradeSource.upgradeDevice(deviceSerial)
        return if (isUpgradeable) Result(isUpgradeable)
        else Result(GaiaError.getCurrentError())
    }

    @Throws(BaseException::class)
    override suspend fun getUpgradeStatus(deviceSerial: String): Result<EZDeviceUpgradeStatus> {
        val upgradeStatus = deviceUpgradeSource.getUpgradeStatus(deviceSerial)
        // A null status fails the type check and yields the current GaiaError.
        return if (upgradeStatus is EZDeviceUpgradeStatus) Result(upgradeStatus)
        else Result(GaiaError.getCurrentError())
    }

    // Loads every page of the user's devices from the server, 100 per page
    private suspend fun fetchDevicesFromServer(): Result<List<DeviceEntity>> {
        val deviceList = ArrayList<DeviceEntity>()
        var pageNo = 1
        var isLoadMore = false

        // The first page is requested before the loop; each later request uses the pageNo
        // incremented inside the loop.
        var pagedResult = deviceRequest.getPagedDeviceList(GetPagedListParam(pageNo, 100))
        while (true) {
            if (pagedResult.value is ErrorPair) {
                return Result(pagedResult.value)
            }
            val page: Page<DeviceEntity>? = pagedResult.data
            // A null page leaves isLoadMore and pageNo as the previous iteration set them; on the
            // first iteration that means isLoadMore is false and the empty list is returned.
            page?.run {
                deviceList.addAll(records)
                // With total 250, the list grows to 100, 200 and then 250 over three pages, and
                // the loop stops because 250 is not below 250.
                isLoadMore = deviceList.size < total
                pageNo += 1
            }

            if (!isLoadMore) {
                return Result(deviceList)
            }
            pagedResult = deviceRequest.getPagedDeviceList(GetPagedListParam(pageNo, 100))
        }
    }

    private suspend fun syncDevicesStatus(deviceList: List<CloudDevice>): Result<List<CloudDevice>> {
        // An empty open-API list returns at once without contacting the server.
        if (deviceList.isEmpty()) {
            return Result(emptyList<CloudDevice>())
        }

        // With maintenance status off, devices are returned without server status, and isMerged is
        // left untouched.
        if (!CommonUserStore.instance.maintenanceStatus) {
            return Result(deviceList)
        }

        val memberListInfoResult = fetchDevicesFromServer()
        if (memberListInfoResult.value is ErrorPair) {
            return Result(memberListInfoResult.value)
        }

        val devices: List<DeviceEntity> = memberListInfoResult.data!!
        // Keying by serial makes a later entity with a duplicate serial replace the earlier one.
        val devicesMap = LinkedHashMap<String, DeviceEntity>()
        with(devicesMap) {
            for (entity in devices) {
                put(entity.deviceSerial, entity)
            }
        }

        // The passed CloudDevice objects are changed in place; devices with no server entry keep
        // their existing status fields.
        for (device in deviceList) {
            with(device) {
                val member = devicesMap[serialNo]
                member?.let {
                    trustStatus = member.trustStatus
                    deliverStatus = member.deliverStatus
                    isMerged = true
                }
            }
        }
        return Result(deviceList)
    }
}
