@file:JvmName("CloudDeviceUtil")
@file:JvmMultifileClass

package hik.pm.service.cloud.device.model

import com.videogo.openapi.bean.EZCameraInfo
import com.videogo.openapi.bean.EZDeviceInfo
import hik.pm.service.ezviz.device.model.DeviceCategory
import hik.pm.service.ezviz.device.model.DeviceModel
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.ezviz.device.utils.CategoryUtil
import hik.pm.service.sentinelsinstaller.data.device.DeliverStatus
import hik.pm.service.sentinelsinstaller.data.device.DeviceEntity
import hik.pm.service.sentinelsinstaller.data.device.TrustStatus
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice
import java.lang.reflect.Field

/**
 * DeviceModel 转 CloudDevice，本身已是 CloudDevice 时直接返回，否则新建并复制属性
 */
@JvmName("deviceModelToCloudDevice")
fun DeviceModel.asCloudDevice(): CloudDevice {
    // An existing CloudDevice is returned as is, so edits also reach the caller's object.
    val dr: CloudDevice
    if (this is CloudDevice) {
        dr = this
    } else {
        dr = CloudDevice()
        dr.copyFromOther(this)
    }
    return dr
}

fun CloudDevice.copyServerState(deviceEntity: DeviceEntity) {
    this.trustStatus = deviceEntity.trustStatus
    this.deliverStatus = deviceEntity.deliverStatus
    this.source = deviceEntity.source
    this.remark = deviceEntity.remark
    // merged marks that server state has been applied.
    this.merged = true
}

fun DeviceEntity.asCloudDevice(): CloudDevice {
    val cloudDevice = CloudDevice()
    cloudDevice.name = this.deviceName
    cloudDevice.type = this.deviceType ?: "UNKNOWN"
    cloudDevice.categoryRaw = this.category ?: "UNKNOWN"
    cloudDevice.serialNo = this.deviceSerial
    cloudDevice.deliverStatus = this.deliverStatus
    cloudDevice.trustStatus = this.trustStatus
    cloudDevice.remark = this.remark
    cloudDevice.channelNum = this.cameraCount
    return cloudDevice
}

fun EZCameraInfo.toCloudCamera(): CloudCamera = CloudCamera(deviceSerial, cameraNo, cameraName)

fun CloudCamera.toEZCameraInfo(): EZCameraInfo {
    return EZCameraInfo().apply {
        cameraNo = (this@toEZCameraInfo.cameraNo)
        cameraName = (this@toEZCameraInfo.cameraName)
        deviceSerial = (this@toEZCameraInfo.deviceSerial)
        videoQualityInfos = (ArrayList())
    }
}

/**
 * 反射方式获取字段supportExtShort 属于Ezviz一方
 */
private fun EZDeviceInfo.getSupportExtShort(): String {
    // This throws if the field is absent, and the cast throws if its value is null.
    val f = EZDeviceInfo::class.java.getDeclaredField("supportExtShort")
    return f.run {
        isAccessible = true
        get(this@getSupportExtShort) as String
    }
}

/**
 * typePair 定义在父类中，通过反射赋值
 */
private inline fun CloudDevice.setTypePairByReflection(pair: Pair<DeviceCategory, DeviceSubCategory>) {
    // typePair is declared on the superclass, so lookup on this class alone would miss it.
    // getDeclaredField throws rather than returning null when the field is absent.
    val field: Field? = this.javaClass.superclass?.getDeclaredField("typePair")
    field?.isAccessible = true
    field?.set(this, pair)
}

/**
 * LinkDevice 转CloudDevice
 */
fun LinkDevice.convertToCloudDevice(): CloudDevice {
    val cloudDevice = CloudDevice()
    cloudDevice.serialNo = this.deviceSerial
    cloudDevice.name = this.deviceName
    cloudDevice.channelNum = this.cameraCount
    cloudDevice.cameraList = this.cameraList ?: emptyList()
    cloudDevice.status = this.status
    // Any nonzero value means encrypted here, while EZDeviceInfo needs exactly 1.
    cloudDevice.encrypt = this.isEncrypt != 0
    cloudDevice.type = this.deviceType ?: ""
    cloudDevice.deviceIcon = this.deviceIcon ?: ""
    cloudDevice.canVideoPic = this.canVideoPic
    cloudDevice.supportWeb = this.supportWeb
    cloudDevice.shareStatus = this.shareStatus
    // Only 0 maps to Untrusted/Undelivered, and any other value counts as Trusted/Delivered.
    cloudDevice.trustStatus = if (this.trustStatus == 0) TrustStatus.Untrusted else TrustStatus.Trusted
    cloudDevice.deliverStatus = if (this.deliverStatus == 0) DeliverStatus.Undelivered else DeliverStatus.Delivered
    cloudDevice.defence = this.defence
    cloudDevice.ezvizDevice = this.isEzvizDevice

    // This resets quality lists on the same camera objects this LinkDevice holds.
    cloudDevice.cameraList
            .forEach { it.videoQualityInfos = ArrayList() }


    cloudDevice.offLineTimeStr = this.offLineTimeStr ?: ""
    // 版本信息相关
    this.deviceVersion?.also {
        // An empty version string leaves version unchanged.
        if (it.isNotEmpty()) cloudDevice.version = it
    }

    when {
        // A "Unknow" page with cameras is typed by channel count: more than one camera counts as
        // NVR, otherwise IPC.
        this.detailPage == "Unknow" && this.cameraList.isNotEmpty() -> {
            // 通道数大于1，当作NVR
            if (this.cameraList.size > 1) {
                cloudDevice.setTypePairByReflection(DeviceCategory.FRONT_BACK to DeviceSubCategory.FRONT_BACK_NVR)
            } else {
                cloudDevice.setTypePairByReflection(DeviceCategory.FRONT_BACK to DeviceSubCategory.FRONT_BACK_IPC)
            }
        }
        this.detailPage == "IPC" || this.detailPage == "IPCSolar" ->
            cloudDevice.setTypePairByReflection(DeviceCategory.FRONT_BACK to DeviceSubCategory.FRONT_BACK_IPC)
        // An NVR with one camera or none gets no typePair here, so it keeps the value a new
        // CloudDevice starts with.
        this.detailPage == "NVR" -> if (this.cameraList.size > 1) {
            cloudDevice.setTypePairByReflection(DeviceCategory.FRONT_BACK to DeviceSubCategory.FRONT_BACK_NVR)
        }
        this.detailPage == "APCeil" || this.detailPage == "APPanel" ->
            cloudDevice.setTypePairByReflection(DeviceCategory.SWITCH to DeviceSubCategory.AP)
        this.detailPage == "NetBox" ->
            cloudDevice.setTypePairByReflection(DeviceCategory.SMART_LOCK to DeviceSubCategory.SMART_LOCK_BOX)

        else -> {
            // Every other label is matched against DeviceSubCategory labels, and an unmatched
            // label resolves to UNKNOWN.
            val deviceSubCategory = getDeviceSubCategory(detailPage)
            val category = CategoryUtil.getCategory(deviceSubCategory)
            cloudDevice.setTypePairByReflection(category to deviceSubCategory)
        }
    }
    return cloudDevice
}

/**
 * This is a linear scan where the last enum with an equal label wins. No match returns UNKNOWN.
 */
fun getDeviceSubCategory(devicePage: String): DeviceSubCategory {
    var type: DeviceSubCategory? = null
    DeviceSubCategory.values().forEach {
        if (it.label == devicePage) {
            type = it
        }
    }
    return type ?: DeviceSubCategory.UNKNOWN
}

fun EZDeviceInfo.convertToCloudDevice(): CloudDevice {
    val type = this.deviceType
    val category = this.category
    val cloudDevice = CloudDevice()
    cloudDevice.serialNo = this.deviceSerial
    cloudDevice.name = this.deviceName
    cloudDevice.channelNum = this.cameraNum
    cloudDevice.cameraList = this.cameraInfoList ?: emptyList()
    cloudDevice.categoryRaw = category
    cloudDevice.type = type
    cloudDevice.version = this.deviceVersion
    cloudDevice.status = this.status

    cloudDevice.encrypt = this.isEncrypt == 1
    cloudDevice.supportExtShort = this.getSupportExtShort()
    cloudDevice.defence = defence
    return cloudDevice
}
