/*
 * Keeps the app's cloud device list: it sends list, add, rename, delete and upgrade requests to a
 * data source, caches the results in Storage, and tells each registered DeviceDispatcher whose
 * accepts returns true. The first use of the object runs the delegate registrations. A refresh,
 * from the server or from LinkStorage, saves the list, reports it and then hands each dispatcher
 * its share. Single-device changes update the cache first and then call the matching
 * onDeviceAdded, onDeviceUpdated or onDeviceDeleted. Upgrade queries go straight to the data
 * source without touching the cache.
 */
package hik.pm.service.cloud.device

import com.videogo.exception.BaseException
import com.videogo.openapi.bean.EZDeviceUpgradeStatus
import com.videogo.openapi.bean.EZDeviceVersion
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Result
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cloud.device.analytics.reportDeviceList
import hik.pm.service.cloud.device.compat.registerConvertDelegate
import hik.pm.service.cloud.device.compat.registerPropertyDelegate
import hik.pm.service.cloud.device.compat.registerRepositoryDelegate
import hik.pm.service.cloud.device.compat.registerTaskDelegates
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.cloud.device.model.convertToCloudDevice
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object HikCloudDeviceRepository {
    /** The repository under the name most of its callers use (Java: a static field). */
    @JvmField
    val instance = this

    private val installDeviceDataSource: InstallDeviceDataSource = InstallDeviceDataSource()
    private val endUserDeviceDataSource: EndUserDeviceDataSource = EndUserDeviceDataSource()
    private val linkDeviceDataSource: LinkDeviceDataSource = LinkDeviceDataSource()
    private val storage = Storage()

    /**
     * Runs once, on first access to the object, before any other member can be used.
     */
    init {
        registerTaskDelegates()
        registerRepositoryDelegate()
        registerConvertDelegate()
        registerPropertyDelegate()
    }

    /**
     * 从服务端刷新设备列表
     */
    suspend fun fetchDevices(): Result<List<CloudDevice>> {
        // Only a result with non-null data changes anything: the list is saved, then reported,
        // then dispatched, in that order. Otherwise storage and dispatchers keep their old state
        // and the result is returned unchanged.
        val result = getDataSource().getDeviceList()
        result.data?.also {
            storage.saveDevices(it)
            reportDeviceList(it)
            dispatchDevices(it)
        }
        return result
    }

    fun loadDevicesFromLink(): Result<List<CloudDevice>> {
        // Builds the list from LinkStorage without waiting for any request, so the returned
        // devices may not have their ability set yet.
        val result = syncDevices(LinkStorage.getDevices())
        result.data?.also {
            storage.saveDevices(it)
            reportDeviceList(it)
            dispatchDevices(it)
        }
        return result
    }

    private fun syncDevices(linkDevices: List<LinkDevice>): Result<List<CloudDevice>> {
        if (linkDevices.isEmpty()) {
            // Gives a Result wrapping an empty list rather than an error.
            return Result(emptyList<CloudDevice>())
        }
        val devices = mutableListOf<CloudDevice>()
        linkDevices.forEach {
            val cloudDevice = it.convertToCloudDevice()
            // 异步获取设备能力集
            GlobalScope.launch {
                try {
                    val result = linkDeviceDataSource.getDeviceSupportAbility(it.deviceSerial)
                    // On an ErrorPair the ability stays unset. A thrown exception is logged here
                    // and does not reach the caller.
                    if (result.getValueExt() !is ErrorPair) {
                        cloudDevice.deviceAbility = result.data
                    }
                } catch (e: Exception) {
                    GaiaLog.warnWithThrowable("HikCloudDeviceRepository", "getAbility  fail", e)
                }
            }
            devices.add(cloudDevice)
        }
        return Result(devices)
    }

    /**
     * 添加设备
     */
    suspend fun addDevice(deviceSerial: String, verifyCode: String): Result<CloudDevice> {
        val dataSource = getDataSource()
        val result = dataSource.addDevice(deviceSerial, verifyCode)
        result.data?.also {
            storage.putDevice(it)
            // Only onDeviceAdded is called; onDevicesRefreshed is not, so dispatchers see one new
            // device rather than a fresh list.
            DeviceDispatcherController.dispatchers.forEach { dispatcher ->
                if (dispatcher.accepts(it)) {
                    dispatcher.onDeviceAdded(it)
                }
            }
        }
        return result
    }

    /**
     * 修改设备名称
     */
    suspend fun modifyDeviceName(deviceSerial: String, deviceName: String): Result<CloudDevice> {
        // On success the result is the stored device carrying the new name. If the serial is not
        // in storage, the data is null, so updateDevice and dispatch are skipped even though the
        // server rename went through.
        val result = getDataSource().setDeviceName(deviceSerial, deviceName).let {
            if (it.getValueExt() !is ErrorPair) {
                it.getValueExt() as Unit
                // The stored device, if any, takes the new name; the server rename stands either way.
                val device = storage.getDevice(deviceSerial)
                device?.name = deviceName
                Result<CloudDevice>(device)
            } else {
                // Carries the data source's error on to the caller unchanged.
                Result<CloudDevice>(it.getValueExt())
            }
        }
        result.data?.also {
            storage.updateDevice(it)
            DeviceDispatcherController.dispatchers.forEach { dispatcher ->
                if (dispatcher.accepts(it)) {
                    dispatcher.onDeviceUpdated(it)
                }
            }
        }
        return result
    }

    /**
     * 删除设备
     */
    suspend fun removeDevice(deviceSerial: String): Result<Unit> {
        val result = getDataSource().deleteDevice(deviceSerial)
        result.data?.also {
            // Dispatchers hear of the deletion only if storage held a device under that serial.
            storage.removeDevice(deviceSerial)?.also { removedDevice ->
                DeviceDispatcherController.dispatchers.forEach { dispatcher ->
                    if (dispatcher.accepts(removedDevice)) {
                        dispatcher.onDeviceDeleted(removedDevice)
                    }
                }
            }
        }
        return result
    }

    /**
     * 设备升级鉴权
     */
    suspend fun verifyDevice(deviceSerial: String, verifyCode: String): Result<Unit> {
        // Both getDataSource and getDataSourceFor return linkDeviceDataSource, so every request in
        // this object goes to the same source.
        return getDataSource().upgradeDevice(deviceSerial, verifyCode)
    }

    /**
     * 获取设备版本
     */
    suspend fun getDeviceVersion(deviceSerial: String): Result<EZDeviceVersion> {
        return getDataSourceFor(deviceSerial).getDeviceVersion(deviceSerial)
    }

    /**
     * 查询设备是否可执行固件升级
     */
    suspend fun checkDeviceStatus(deviceSerial: String): Result<Boolean> {
        return getDataSourceFor(deviceSerial).checkUpgradeable(deviceSerial)
    }

    /**
     * 根据序列号查询设备固件升级状态和进度
     */
    @Throws(BaseException::class)
    suspend fun getUpgradeStatus(deviceSerial: String): Result<EZDeviceUpgradeStatus> {
        return getDataSourceFor(deviceSerial).getUpgradeStatus(deviceSerial)
    }

    /**
     * 获取设备列表
     */
    fun getDevices(): List<CloudDevice> {
        // Reads the cache only; call fetchDevices or loadDevicesFromLink first to fill it.
        return storage.getDevices()
    }

    /**
     * 获取设备
     */
    fun getDevice(deviceSerial: String): CloudDevice? {
        return storage.getDevice(deviceSerial)
    }

    /**
     * 分发设备列表
     */
    private fun dispatchDevices(cloudDevices: List<CloudDevice>) {
        // Every dispatcher gets onStart and an empty list before any sorting, which is why the !!
        // lookups below find an entry.
        val dispatcherDevices = mutableMapOf<DeviceDispatcher, MutableList<CloudDevice>>()
        DeviceDispatcherController.dispatchers.forEach {
            it.onStart()
            dispatcherDevices[it] = mutableListOf()
        }
        // A device goes to each dispatcher that accepts it. With three devices, A accepting all of
        // them and B accepting none, A ends with three devices and B with none.
        cloudDevices.forEach { device ->
            DeviceDispatcherController.dispatchers.forEach { dispatcher ->
                if (dispatcher.accepts(device)) {
                    dispatcherDevices[dispatcher]!!.add(device)
                }
            }
        }
        // Every dispatcher gets onDevicesRefreshed, even when its list is empty, so it can drop
        // devices it had before.
        DeviceDispatcherController.dispatchers.forEach { dispatcher ->
            dispatcher.onDevicesRefreshed(dispatcherDevices[dispatcher]!!)
        }
    }

    /**
     * 获取数据源
     */
    private fun getDataSource(): DataSource {
        return linkDeviceDataSource
    }

    private fun getDataSourceFor(deviceSerial: String): DataSource {
        return linkDeviceDataSource
    }
}
