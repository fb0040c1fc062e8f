/*
 * Converts device records from several sources (DeviceModel, DeviceEntity, LinkDevice, the SDK's
 * EZDeviceInfo and camera beans) into CloudDevice and CloudCamera, and adds extension properties
 * that read a CloudDevice's state. The converters copy fields directly. For LinkDevice, the
 * converter also picks a category pair from detailPage and writes it into the superclass's private
 * typePair field by reflection. Capability flags go through safeSupportIndex, which maps a fixed
 * index to one field of deviceAbility. UI lookups go through the lazily built resourceMap, keyed
 * by subCategory, and getUiInfoOrNull rewrites icons inside that shared map.
 */
@file:JvmName("CloudDeviceUtil")
@file:JvmMultifileClass

package hik.pm.service.cloud.device.model

import com.videogo.openapi.bean.EZCameraInfo
import com.videogo.openapi.bean.EZDeviceInfo
import hik.pm.business.accesscontrol.api.IAccessControlApi
import hik.pm.business.alarmhost.api.IAlarmHostApi
import hik.pm.business.combustiblegas.api.ICombustibleGasDetectorApi
import hik.pm.business.doorbell.api.IDoorbellApi
import hik.pm.business.frontback.api.IFrontBackApi
import hik.pm.business.isapialarmhost.api.IISAPIAlarmHostApi
import hik.pm.business.smartlock.api.ISmartLockApi
import hik.pm.business.switches.api.ISwitchApi
import hik.pm.business.visualintercom.api.IVisualIntercomApi
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.cloud.device.R
import hik.pm.service.cloud.device.exception.UnknownTypeDeviceException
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
    // Returns the receiver itself when it is already a CloudDevice, so the caller then holds the
    // same instance and later writes show on the original; any other DeviceModel is copied into a
    // fresh CloudDevice through copyFromOther.
    val dr: CloudDevice
    if (this is CloudDevice) {
        dr = this
    } else {
        dr = CloudDevice()
        dr.copyFromOther(this)
    }
    return dr
}

/**
 * Overlays the server-side trust, delivery, source and remark values from a DeviceEntity onto an
 * existing device and sets isMerged to true to record that this overlay happened; every other
 * field is left as it was.
 */
fun CloudDevice.copyServerState(deviceEntity: DeviceEntity) {
    this.trustStatus = deviceEntity.trustStatus
    this.deliverStatus = deviceEntity.deliverStatus
    this.source = deviceEntity.source
    this.remark = deviceEntity.remark
    this.isMerged = true
}

/**
 * Builds a new CloudDevice from server data only; a null deviceType or category becomes the string
 * UNKNOWN, so type and categoryRaw are never null on this path.
 */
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

/**
 * Builds a fresh EZCameraInfo from the three camera fields and gives it an empty videoQualityInfos
 * list, so that list is present and empty on the returned bean.
 */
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
    // Reads the private supportExtShort field of EZDeviceInfo by reflection; getDeclaredField
    // throws NoSuchFieldException when no field of that name exists, and the cast to String throws
    // when the field holds null.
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
    // Writes the pair into the private typePair field declared on CloudDevice's direct superclass;
    // the safe calls only cover a missing superclass, while getDeclaredField itself throws if that
    // superclass declares no typePair.
    val field: Field? = this.javaClass.superclass?.getDeclaredField("typePair")
    field?.isAccessible = true
    field?.set(this, pair)
}

/**
 * LinkDevice 转CloudDevice
 */
fun LinkDevice.convertToCloudDevice(): CloudDevice {
    // Copies a LinkDevice field by field, then picks the category pair from detailPage and the
    // camera count and stores it by reflection.
    val cloudDevice = CloudDevice()
    cloudDevice.serialNo = this.deviceSerial
    cloudDevice.name = this.deviceName
    cloudDevice.channelNum = this.cameraCount
    // A null cameraList becomes an empty list, so the forEach below always has a list to walk.
    cloudDevice.cameraList = this.cameraList ?: emptyList()
    cloudDevice.status = this.status
    // Any non-zero isEncrypt counts as encrypted, e.g. 2 gives true here, whereas the EZDeviceInfo
    // converter treats only 1 as encrypted.
    cloudDevice.isEncrypt = this.isEncrypt != 0
    cloudDevice.type = this.deviceType ?: ""
    cloudDevice.deviceIcon = this.deviceIcon ?: ""
    cloudDevice.canVideoPic = this.canVideoPic
    cloudDevice.supportWeb = this.supportWeb
    cloudDevice.shareStatus = this.shareStatus
    // Only 0 maps to Untrusted, and only 0 maps to Undelivered; every other integer, including
    // unexpected ones, maps to Trusted or Delivered.
    cloudDevice.trustStatus = if (this.trustStatus == 0) TrustStatus.Untrusted else TrustStatus.Trusted
    cloudDevice.deliverStatus = if (this.deliverStatus == 0) DeliverStatus.Undelivered else DeliverStatus.Delivered
    cloudDevice.defence = this.defence
    cloudDevice.isEzvizDevice = this.isEzvizDevice

    // Gives each camera an empty videoQualityInfos list, the same state toEZCameraInfo produces
    // for a single camera.
    cloudDevice.cameraList
            .forEach { it.videoQualityInfos = ArrayList() }


    cloudDevice.offLineTimeStr = this.offLineTimeStr ?: ""
    // 版本信息相关
    this.deviceVersion?.also {
        // An empty deviceVersion leaves version at the value CloudDevice already had instead of
        // overwriting it with an empty string.
        if (it.isNotEmpty()) cloudDevice.version = it
    }

    when {
        // Branch order matters: the Unknow check runs first, so such a device with cameras is
        // typed by camera count, e.g. 4 cameras gives FRONT_BACK_NVR and 1 gives FRONT_BACK_IPC.
        // An Unknow device with no cameras falls through to the label lookup in the else branch.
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
        // An NVR page with one camera or none sets no typePair at all, so the device keeps
        // whatever typePair CloudDevice had after construction.
        this.detailPage == "NVR" -> if (this.cameraList.size > 1) {
            cloudDevice.setTypePairByReflection(DeviceCategory.FRONT_BACK to DeviceSubCategory.FRONT_BACK_NVR)
        }
        this.detailPage == "APCeil" || this.detailPage == "APPanel" ->
            cloudDevice.setTypePairByReflection(DeviceCategory.SWITCH to DeviceSubCategory.AP)
        this.detailPage == "NetBox" ->
            cloudDevice.setTypePairByReflection(DeviceCategory.SMART_LOCK to DeviceSubCategory.SMART_LOCK_BOX)

        else -> {
            // Any other page string is matched against DeviceSubCategory labels, and CategoryUtil
            // derives the parent category from that subcategory; an unmatched label yields
            // UNKNOWN.
            val deviceSubCategory = getDeviceSubCategory(detailPage)
            val category = CategoryUtil.getCategory(deviceSubCategory)
            cloudDevice.setTypePairByReflection(category to deviceSubCategory)
        }
    }
    return cloudDevice
}

/**
 * Scans every DeviceSubCategory for an exact, case-sensitive label match. The loop does not stop
 * early, so if several entries share a label, the last one in declaration order wins; no match
 * returns UNKNOWN.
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

/**
 * Maps an SDK device bean. Unlike the LinkDevice path, it sets categoryRaw and type straight from
 * the bean, leaves typePair untouched and fills supportExtShort by reflection.
 */
fun EZDeviceInfo.convertToCloudDevice(): CloudDevice {
    val type = this.deviceType
    val category = this.category
    val cloudDevice = CloudDevice()
    cloudDevice.serialNo = this.deviceSerial
    cloudDevice.name = this.deviceName
    cloudDevice.channelNum = this.cameraNum
    // A null cameraInfoList becomes an empty list.
    cloudDevice.cameraList = this.cameraInfoList ?: emptyList()
    cloudDevice.categoryRaw = category
    cloudDevice.type = type
    cloudDevice.version = this.deviceVersion
    cloudDevice.status = this.status

    cloudDevice.isEncrypt = this.isEncrypt == 1
    cloudDevice.supportExtShort = this.getSupportExtShort()
    cloudDevice.defence = defence
    return cloudDevice
}

/**
 * A device whose uiStatus is Trusted may open the detail page only when its subCategory is in
 * supportedShowDetailDeviceTypes; for every other uiStatus this returns true, whatever the
 * subCategory.
 */
fun CloudDevice.supportShowDetail(): Boolean {
    if (uiStatus == UiDeliverStatus.Trusted) {
        return supportedShowDetailDeviceTypes.contains(subCategory)
    }
    return true
}

/**
 * Looks the subCategory up in resourceMap without the per-device icon choice that getUiInfoOrNull
 * makes. It throws UnknownTypeDeviceException, carrying the serial number, when the subCategory
 * has no entry, e.g. UNKNOWN.
 */
val CloudDevice.deviceUiInfo: DeviceUiInfo
    @Throws(UnknownTypeDeviceException::class)
    get() {
        return resourceMap[subCategory] ?: run {
            throw UnknownTypeDeviceException("unknown device for deviceSerial = [$serialNo]")
        }
    }

/**
 * Calls the caller's lambda, which receives this device, only when getUiInfoOrNull finds no entry.
 */
fun CloudDevice.getUiInfoOrDefault(default: (CloudDevice) -> DeviceUiInfo): DeviceUiInfo {
    return getUiInfoOrNull() ?: default(this)
}

fun CloudDevice.getUiInfoOrNull(): DeviceUiInfo? {
    // Before the entry is returned, AP and FRONT_BACK_IPC devices get a per-device icon. A
    // getApImage result of 1 from the switch module picks the suction-top AP drawable and any
    // other value picks the panel one, while the front-back module decides between the solar and
    // plain IPC drawables.
    when (subCategory) {
        DeviceSubCategory.AP -> {
            if (Gaia.getApi(ISwitchApi::class.java).getApImage(type) == 1) {
                resourceMap[subCategory]?.iconResource = R.drawable.cloud_device_suction_top_ap
            } else {
                resourceMap[subCategory]?.iconResource = R.drawable.cloud_device_panel_ap
            }
        }
        DeviceSubCategory.FRONT_BACK_IPC -> {
            if (Gaia.getApi(IFrontBackApi::class.java).isSolarEnergyIpc(serialNo, type)) {
                resourceMap[subCategory]?.iconResource = R.drawable.cloud_device_solarenergy_ipc
            } else {
                resourceMap[subCategory]?.iconResource = R.drawable.cloud_device_ipc
            }
        }
        else -> {
            // ignore
        }
    }
    // The icon was written into the single map entry itself, not a copy, so the last device
    // queried decides the icon that any later reader of that entry sees, deviceUiInfo included.
    return resourceMap[subCategory]
}

/**
 * is device online
 * status = 1代表在线
 *
 */
var CloudDevice.isOnline: Boolean
    get() = status == 1
    set(value) {
        // The getter treats only status 1 as online, so a status such as 2 reads as offline; the
        // setter only ever writes 1 or 0.
        status = if (value) 1 else 0
    }

/**
 * is devide support defence
 *
 */
val CloudDevice.isDefenceSupported: Boolean
    get() = safeSupportIndex(0)

/**
 * is defence plan supported
 *
 */
val CloudDevice.isDefencePlanSupported: Boolean
    get() = safeSupportIndex(2)

/**
 * is device support ptz
 *
 */
val CloudDevice.isPtzSupported: Boolean
    get() = safeSupportIndex(30)

/**
 * is device support Zoom
 * 设备是否支持数字变倍
 */
val CloudDevice.isZoomSupported: Boolean
    get() = safeSupportIndex(32)

/**
 * Like every index-based flag here, this resolves through safeSupportIndex, so it reads false
 * whenever deviceAbility is null.
 */
val CloudDevice.isUpgradeSupported: Boolean
    get() = safeSupportIndex(9)

/**
 * is device support ap model
 *
 */
val CloudDevice.isApSupported: Boolean
    get() = CategoryUtil.isSupportAP(this.subCategory)

/**
 * The WiFi, LAN and ISAPI AP flags depend only on subCategory via CategoryUtil, not on abilities
 * the device reports.
 */
val CloudDevice.isWiFiSupported: Boolean
    get() = CategoryUtil.isSupportWiFi(this.subCategory)

val CloudDevice.isLanSupported: Boolean
    get() = CategoryUtil.isSupportLAN(this.subCategory)

val CloudDevice.isIsapiApSupported: Boolean
    get() = CategoryUtil.isSupportISAPIAP(this.subCategory)


/**
 * Comes from the per-device support_isapi ability, unlike isIsapiApSupported above, which depends
 * on the subcategory alone.
 */
val CloudDevice.isIsapiSupported: Boolean
    get() = safeSupportIndex(144)

val CloudDevice.isTalkSupported: Boolean
    get() = safeSupportIndex(1)

val CloudDevice.isSmartProductSupported: Boolean
    get() = safeSupportIndex(147)

/**
 * Index 95 reads support_horizontal_panoramic from deviceAbility.
 */
val CloudDevice.isFishWideSupported: Boolean
    get() = safeSupportIndex(95)

/**
 * 是否支持告警语音
 */
val CloudDevice.isSupportAlarmVoice: Boolean
    get() = safeSupportIndex(6)


/**
 * 是否支持加密
 */
val CloudDevice.isSupportEncrypt: Boolean
    get() = safeSupportIndex(8)

/**
 * 是否支持电池管理
 */
val CloudDevice.isSupportBattery: Boolean
    get() = safeSupportIndex(118)

/**
 * 是否支持关联视频通道：
 * 只有一个通道，且
 * 1) 非 CS 系列型号的前后端设备 (category == FRONT_BACK)
 * 2) 或可视门禁
 */
val CloudDevice.isAssociatedSupported: Boolean
    get() = cameraList.size == 1 && ((category == DeviceCategory.FRONT_BACK && !isEzvizDevice(this.type)) || this.subCategory == DeviceSubCategory.ACCESS_CONTROL_VIDEO)

/**
 * 按能力编号读取设备能力集，值为 "1" 表示支持（告警语音除非为 "0" 都视为支持）
 */
@PublishedApi
internal fun CloudDevice.safeSupportIndex(index: Int): Boolean {
    // Each index maps to one fixed deviceAbility field, and any unlisted index returns false. With
    // a null deviceAbility, every comparison with 1 is false, but index 6 compares against 0, so
    // with no ability data the alarm voice still reads as supported.
    return when (index) {
        0 -> deviceAbility?.support_defence == "1"
        1 -> deviceAbility?.support_talk == "1"
        2 -> deviceAbility?.support_defenceplan == "1"
        6 -> deviceAbility?.support_alarm_voice != "0"
        // Index 30 is true if any of the three PTZ fields is 1, e.g. ptz_top_bottom = 1 alone is
        // enough.
        30 -> deviceAbility?.support_ptz == "1" || deviceAbility?.ptz_left_right == "1" || deviceAbility?.ptz_top_bottom == "1"
        32 -> deviceAbility?.ptz_zoom == "1"
        95 -> deviceAbility?.support_horizontal_panoramic == "1"
        118 -> deviceAbility?.support_battery_manage == "1"
        144 -> deviceAbility?.support_isapi == "1"
        147 -> deviceAbility?.support_smart_wifi == "1"
        8 -> deviceAbility?.support_encrypt == "1"
        9 -> deviceAbility?.support_upgrade == "1"
        else -> false
    }
}

/**
 * 判断设备型号是否属于 CS-C / CS-S / CS-Z / CS-F 系列
 */
private fun isEzvizDevice(str: String): Boolean {
    // Case-sensitive prefix test used by isAssociatedSupported to exclude these models: a
    // one-camera FRONT_BACK device whose type starts with CS-Z is not associated-capable, while
    // one whose type starts with any other text is. An empty type matches none of the four
    // prefixes.
    return str.startsWith("CS-C") || str.startsWith("CS-S") || str.startsWith("CS-Z") || str.startsWith(
        "CS-F"
    )

}


/**
 * Built on first access, and that single access calls Gaia.getApi for every module listed, so
 * reading any one entry resolves all of these module APIs at once. The bound references such as
 * startAccessControlDetailPage keep the API instances obtained at that moment. Subcategories
 * absent from the map, such as UNKNOWN, have no UI info.
 */
private val resourceMap by lazy {
    mapOf(
        // access control
        DeviceSubCategory.ACCESS_CONTROL_ECO to DeviceUiInfo(
            R.drawable.cloud_device_normal_access,
            R.string.cloud_device_kDeviceTypeAccessControlNormal,
            R.string.cloud_device_kDeviceTypeAccessControl,
            Gaia.getApi(IAccessControlApi::class.java)::startAccessControlDetailPage
        ),
        DeviceSubCategory.ACCESS_CONTROL_VIDEO to DeviceUiInfo(
            R.drawable.cloud_device_video_access,
            R.string.cloud_device_kDeviceTypeAccessControlVideo,
            R.string.cloud_device_kDeviceTypeAccessControl,
            Gaia.getApi(IAccessControlApi::class.java)::startAccessControlDetailPage
        ),
        //smart lock
        DeviceSubCategory.SMART_LOCK_BOX to DeviceUiInfo(
            R.drawable.cloud_device_smartlock,
            R.string.cloud_device_kDeviceTypeSmartLock,
            R.string.cloud_device_kDeviceTypeSmartLock,
            Gaia.getApi(ISmartLockApi::class.java)::startSmartLockDetailPage
        ),
        DeviceSubCategory.ALARM_HOST_VIDEO to DeviceUiInfo(
            R.drawable.cloud_device_video_alarmhost,
            R.string.cloud_device_kDeviceTypeAlarmHostVideo,
            R.string.cloud_device_kDeviceTypeAlarmHost,
            Gaia.getApi(IAlarmHostApi::class.java)::startAlarmHostDetailPage
        ),
        // alarm host
        DeviceSubCategory.ALARM_HOST_NET to DeviceUiInfo(
            R.drawable.cloud_device_video_alarmhost,
            R.string.cloud_device_kDeviceTypeAlarmHostNet,
            R.string.cloud_device_kDeviceTypeAlarmHost,
            Gaia.getApi(IAlarmHostApi::class.java)::startAlarmHostDetailPage
        ),
        DeviceSubCategory.ALARM_HOST_WIRELESS to DeviceUiInfo(
            R.drawable.cloud_device_wireless_alarmhost,
            R.string.cloud_device_kDeviceTypeAlarmHostWireless,
            R.string.cloud_device_kDeviceTypeAlarmHost,
            Gaia.getApi(IAlarmHostApi::class.java)::startAlarmHostDetailPage
        ),
        DeviceSubCategory.URGENT_ALARM_BOX to DeviceUiInfo(
            R.drawable.cloud_device_urgent_alarmbox,
            R.string.cloud_device_kDeviceTypeAlarmHostBox,
            R.string.cloud_device_kDeviceTypeAlarmHost,
            Gaia.getApi(IAlarmHostApi::class.java)::startAlarmHostDetailPage
        ),
        DeviceSubCategory.VIDEO_INTERCOM_INDOOR to DeviceUiInfo(
            R.drawable.cloud_device_intercom,
            R.string.cloud_device_kDeviceTypeVideoIntercomIndoor,
            R.string.cloud_device_kDeviceTypeVideoIntercom,
            Gaia.getApi(IVisualIntercomApi::class.java)::startVisualIntercomDetailPage
        ),
        // axiom alarm host
        DeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB to DeviceUiInfo(
            R.drawable.cloud_device_hub_alarmhost,
            R.string.cloud_device_kDeviceTypeAxiomHub,
            R.string.cloud_device_kDeviceTypeAlarmHost,
            Gaia.getApi(IISAPIAlarmHostApi::class.java)::startAlarmHostDetailPage
        ),
        // axiom alarm host
        DeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB to DeviceUiInfo(
            R.drawable.cloud_device_hub_alarmhost,
            R.string.cloud_device_kDeviceTypeAxiomHybrid,
            R.string.cloud_device_kDeviceTypeAlarmHost,
            Gaia.getApi(IISAPIAlarmHostApi::class.java)::startAlarmHostDetailPage
        ),
        //Doorbell
        DeviceSubCategory.DOORBELL_SUB to DeviceUiInfo(
            R.drawable.cloud_device_doorbell,
            R.string.cloud_device_kDeviceTypeDoorbell,
            R.string.cloud_device_kDeviceTypeDoorbell,
            Gaia.getApi(IDoorbellApi::class.java)::startDoorbellDetailPage
        ),
        // 燃气检测器
        DeviceSubCategory.COMBUSTIBLE_GAS_DETECTOR to DeviceUiInfo(
            R.drawable.cloud_device_gas_detector,
            R.string.cloud_device_kDeviceTypeGasDetector,
            R.string.cloud_device_kDeviceTypeIntelligent,
            Gaia.getApi(ICombustibleGasDetectorApi::class.java)::startDetectorDetailPage
        ),
        // 视频烟感
        DeviceSubCategory.VIDEO_SMOKE_DETECTOR to DeviceUiInfo(
            R.drawable.cloud_device_video_smoke,
            R.string.cloud_device_kVideoSmokeDetector,
            R.string.cloud_device_kDeviceTypeIntelligent,
            Gaia.getApi(ICombustibleGasDetectorApi::class.java)::startDetectorDetailPage
        ),
        // 安消智能相机
        DeviceSubCategory.ANXIAO_INTELLIGENT_CAMERA to DeviceUiInfo(
            R.drawable.cloud_device_anxiao_intelligent_camera,
            R.string.cloud_device_kDeviceTypeIntelligentCamera,
            R.string.cloud_device_kDeviceTypeIntelligent,
            Gaia.getApi(ICombustibleGasDetectorApi::class.java)::startDetectorDetailPage
        ),
        // 安消联动相机
        DeviceSubCategory.ANXIAO_LINKAGE_CAMERA to DeviceUiInfo(
            R.drawable.cloud_device_anxiao_linkage_camera,
            R.string.cloud_device_kDeviceTypeLinkageCamera,
            R.string.cloud_device_kDeviceTypeIntelligent,
            Gaia.getApi(ICombustibleGasDetectorApi::class.java)::startDetectorDetailPage
        ),
        // 无线网桥
        DeviceSubCategory.WIRELESSBRIGE_SUB to DeviceUiInfo(
            R.drawable.cloud_device_wirelessbridge,
            R.string.cloud_device_kDeviceTypeWirelessBridge,
            R.string.cloud_device_kDeviceTypeSwitch,
            Gaia.getApi(ISwitchApi::class.java)::startSwitchDetailActivity
        ),
        // switch
        DeviceSubCategory.SWITCH_SUB to DeviceUiInfo(
            R.drawable.cloud_device_switch,
            R.string.cloud_device_kDeviceTypeSwitch,
            R.string.cloud_device_kDeviceTypeSwitch,
            Gaia.getApi(ISwitchApi::class.java)::startSwitchDetailActivity
        ),
        // front-back devices
        DeviceSubCategory.FRONT_BACK_DVR to DeviceUiInfo(
            R.drawable.cloud_device_nvr,
            R.string.cloud_device_kDeviceTypeNvr,
            R.string.cloud_device_kDeviceTypeFrontBack,
            Gaia.getApi(IFrontBackApi::class.java)::startFrontBackDetailPage
        ),
        DeviceSubCategory.FRONT_BACK_NVR to DeviceUiInfo(
            R.drawable.cloud_device_nvr,
            R.string.cloud_device_kDeviceTypeNvr,
            R.string.cloud_device_kDeviceTypeFrontBack,
            Gaia.getApi(IFrontBackApi::class.java)::startFrontBackDetailPage
        ),
        DeviceSubCategory.FRONT_BACK_IPC to DeviceUiInfo(
            R.drawable.cloud_device_ipc,
            R.string.cloud_device_kDeviceTypeIpc,
            R.string.cloud_device_kDeviceTypeFrontBack,
            Gaia.getApi(IFrontBackApi::class.java)::startFrontBackDetailPage
        ),
        DeviceSubCategory.AC to DeviceUiInfo(
            R.drawable.cloud_device_ac,
            R.string.cloud_device_kDeviceTypeACName,
            R.string.cloud_device_kDeviceTypeACName,
            Gaia.getApi(ISwitchApi::class.java)::startSwitchDetailActivity
        ),
        DeviceSubCategory.AP to DeviceUiInfo(
            R.drawable.cloud_device_suction_top_ap,
            R.string.cloud_device_kDeviceTypeAPName, R.string.cloud_device_kDeviceTypeAPName,
            Gaia.getApi(ISwitchApi::class.java)::startSwitchDetailActivity
        )
    )
}

/**
 * Consulted only by supportShowDetail for Trusted devices. Every entry also has a resourceMap key,
 * but ANXIAO_LINKAGE_CAMERA, which is mapped there, is absent here, so a Trusted linkage camera
 * cannot show detail.
 */
private val supportedShowDetailDeviceTypes = arrayOf(
    DeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB,
    DeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB,
    DeviceSubCategory.COMBUSTIBLE_GAS_DETECTOR,
    DeviceSubCategory.VIDEO_SMOKE_DETECTOR,
    DeviceSubCategory.ANXIAO_INTELLIGENT_CAMERA,
    DeviceSubCategory.SWITCH_SUB,
    DeviceSubCategory.WIRELESSBRIGE_SUB,
    DeviceSubCategory.AP,
    DeviceSubCategory.AC,
    DeviceSubCategory.FRONT_BACK_IPC,
    DeviceSubCategory.FRONT_BACK_NVR,
    DeviceSubCategory.FRONT_BACK_DVR
)
