/*
 * Routes device operations from the ezviz device layer to HikCloudDeviceRepository by installing
 * delegates on the ezviz task classes, on DeviceRepository, on DeviceDataConverter and on
 * DeviceModel. Each task delegate runs a suspend repository call in a coroutine and reports the
 * result through the task's callback. The repository delegate answers device lookups from
 * HikCloudDeviceRepository. The property delegate answers capability questions by treating every
 * DeviceModel as a CloudDevice. The register functions must run before the ezviz side uses these
 * hooks.
 */
@file:SuppressLint("RestrictedApi")

package hik.pm.service.cloud.device.compat

import android.annotation.SuppressLint
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.cloud.device.model.convertToCloudDevice
import hik.pm.service.cloud.device.model.isAssociatedSupported
import hik.pm.service.cloud.device.model.safeSupportIndex
import hik.pm.service.ezviz.device.data.source.DeviceDataConverter
import hik.pm.service.ezviz.device.data.source.DeviceRepository
import hik.pm.service.ezviz.device.data.source.IConvertDelegate
import hik.pm.service.ezviz.device.data.source.IDeviceRepositoryDelegate
import hik.pm.service.ezviz.device.model.DataResult
import hik.pm.service.ezviz.device.model.DeviceModel
import hik.pm.service.ezviz.device.model.DeviceModelPropertyDelegate
import hik.pm.service.ezviz.device.task.delete.DeleteDeviceTask
import hik.pm.service.ezviz.device.task.modify.ModifyDeviceNameTask
import hik.pm.service.ezviz.device.task.upgrade.GetDeviceLatestVersionTask
import hik.pm.service.ezviz.device.task.upgrade.GetDeviceUpgradeStatusTask
import hik.pm.service.ezviz.device.task.upgrade.UpgradeDeviceTask
import hik.pm.service.ezviz.device.utils.CategoryUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * All five task delegates follow the same pattern: launch a coroutine, call one
 * HikCloudDeviceRepository method, then call onError or onSuccess depending on whether the
 * result's value is an ErrorPair.
 */
fun registerTaskDelegates() {
    DeleteDeviceTask.setDelegate(
        { serialNo, callback ->
            GlobalScope.launch {
                try {
                    val value = HikCloudDeviceRepository.removeDevice(serialNo)
                    // A failed call is recognised only by its value being an ErrorPair. Anything
                    // else counts as success.
                    if (value.value is ErrorPair) {
                        callback.onError(value.error)
                    } else {
                        // Delete and rename report success with no payload, unlike the version and
                        // upgrade tasks below, which pass data on.
                        callback.onSuccess(null)
                    }
                } catch (e: Exception) {
                    // A thrown exception is logged and turned into a fixed ErrorPair with code -1,
                    // so it still reaches the caller as onError instead of escaping the coroutine.
                    GaiaLog.warnWithThrowable("CompatTask", "delete device fail", e)
                    callback.onError(ErrorPair("UnknownError", -1, "未知错误"))
                }
            }
        }
    )
    ModifyDeviceNameTask.setDelegate(
        { requestValues, callback ->
            GlobalScope.launch {
                try {
                    // The serial number and new name both come from the task's request values.
                    val value = HikCloudDeviceRepository.modifyDeviceName(
                        requestValues.serialNo,
                        requestValues.name
                    )
                    if (value.value is ErrorPair) {
                        callback.onError(value.error)
                    } else {
                        callback.onSuccess(null)
                    }
                } catch (e: Exception) {
                    GaiaLog.warnWithThrowable("CompatTask", "modifyName  fail", e)
                    callback.onError(ErrorPair("UnknownError", -1, "未知错误"))
                }
            }
        }
    )
    GetDeviceLatestVersionTask.setDelegate(
        { serialNo, callback ->
            GlobalScope.launch {
                try {
                    val value = HikCloudDeviceRepository.getDeviceVersion(serialNo)
                    if (value.value is ErrorPair) {
                        callback.onError(value.error)
                    } else {
                        // The repository's data is forwarded unchanged as the success payload.
                        callback.onSuccess(value.data)
                    }
                } catch (e: Exception) {
                    GaiaLog.warnWithThrowable("CompatTask", "getDeviceVersion  fail", e)
                    callback.onError(ErrorPair("UnknownError", -1, "未知错误"))
                }
            }
        }
    )
    UpgradeDeviceTask.setDelegate(
        { serialNo, callback ->
            GlobalScope.launch {
                try {
                    // The upgrade task's delegate gets its result from checkDeviceStatus and
                    // forwards its data on success.
                    val value = HikCloudDeviceRepository.checkDeviceStatus(serialNo)
                    if (value.value is ErrorPair) {
                        callback.onError(value.error)
                    } else {
                        callback.onSuccess(value.data)
                    }
                } catch (e: Exception) {
                    GaiaLog.warnWithThrowable("CompatTask", "getDeviceVersion  fail", e)
                    callback.onError(ErrorPair("UnknownError", -1, "未知错误"))
                }
            }
        }
    )
    GetDeviceUpgradeStatusTask.setDelegate(
        { serialNo, callback ->
            GlobalScope.launch {
                try {
                    val value = HikCloudDeviceRepository.getUpgradeStatus(serialNo)
                    if (value.value is ErrorPair) {
                        callback.onError(value.error)
                    } else {
                        callback.onSuccess(value.data)
                    }
                } catch (e: Exception) {
                    GaiaLog.warnWithThrowable("CompatTask", "getDeviceVersion  fail", e)
                    callback.onError(ErrorPair("UnknownError", -1, "未知错误"))
                }
            }
        }
    )

}

/**
 * Installs a delegate on the DeviceRepository singleton, so single and bulk device reads are
 * served from HikCloudDeviceRepository.
 */
fun registerRepositoryDelegate() {
    DeviceRepository.getInstance().setDelegate(object : IDeviceRepositoryDelegate {

        // Returns null when HikCloudDeviceRepository has no device for the serial.
        override fun getDevice(deviceSerial: String): DeviceModel? {
            return HikCloudDeviceRepository.getDevice(deviceSerial)
        }

        // The device list is wrapped in a DataResult directly. No error result is built on this
        // path.
        override fun fetchAllDevices(): DataResult<List<DeviceModel>> {
            val data = HikCloudDeviceRepository.getDevices()
            return DataResult(data)
        }
    })

}

/**
 * Every info object passed through DeviceDataConverter is turned into a device by
 * convertToCloudDevice.
 */
fun registerConvertDelegate() {
    DeviceDataConverter.setConvertDelegate(IConvertDelegate { info ->
        info.convertToCloudDevice()
    })
}

/**
 * Every method casts its DeviceModel to CloudDevice, so a model of any other subtype throws
 * ClassCastException.
 */
fun registerPropertyDelegate() {
    // The numbers are capability indexes checked through CloudDeviceUtil.safeSupportIndex
    DeviceModel.propertyDelegate = (object : DeviceModelPropertyDelegate {
        // AP, LAN and WiFi support depend on the device's subCategory through CategoryUtil. The
        // other checks read capability indexes.
        override fun isSupportAP(model: DeviceModel): Boolean =
            CategoryUtil.isSupportAP((model as CloudDevice).subCategory)

        override fun isSupportAssociated(model: DeviceModel): Boolean =
            (model as CloudDevice).isAssociatedSupported

        override fun isSupportDefencePlan(model: DeviceModel): Boolean =
            (model as CloudDevice).safeSupportIndex(2)

        override fun isSupportDefence(model: DeviceModel): Boolean =
            (model as CloudDevice).safeSupportIndex(0)

        override fun isSupportIsapi(model: DeviceModel): Boolean =
            (model as CloudDevice).safeSupportIndex(144)

        override fun isSupportLAN(model: DeviceModel): Boolean =
            CategoryUtil.isSupportLAN((model as CloudDevice).subCategory)

        // Only a status of exactly 1 counts as online. Every other value, including 0, counts as
        // offline.
        override fun isOnline(model: DeviceModel): Boolean =
            (model as CloudDevice).status == 1

        override fun isSupportPTZ(model: DeviceModel): Boolean =
            (model as CloudDevice).safeSupportIndex(30)

        override fun isSupportSmartProduct(model: DeviceModel): Boolean =
            (model as CloudDevice).safeSupportIndex(147)

        override fun isSupportTalk(model: DeviceModel): Boolean =
            (model as CloudDevice).safeSupportIndex(1)

        override fun isSupportUpgrade(model: DeviceModel): Boolean =
            (model as CloudDevice).safeSupportIndex(9)

        override fun isSupportWiFi(model: DeviceModel): Boolean =
            CategoryUtil.isSupportWiFi((model as CloudDevice).subCategory)

        override fun isSupportZoom(model: DeviceModel): Boolean =
            (model as CloudDevice).safeSupportIndex(32)
    })
}
