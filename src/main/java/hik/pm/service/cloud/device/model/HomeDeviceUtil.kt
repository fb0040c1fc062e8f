/*
 * Maps each supported device subcategory to one shared DeviceHomeInfo holding its icon, type and
 * category names, a level and a launcher bound to a module API. The map is built once, on first
 * access, and is read through the deviceHomeInfo extension, the deviceMap property or
 * getDeviceInfo. getDeviceInfo changes the icon of the shared AP and FRONT_BACK_IPC entries in
 * place, so later readers see whichever icon the most recent call picked. A subcategory missing
 * from the map makes deviceHomeInfo and getDeviceInfo throw UnknownTypeDeviceException. Java sees
 * these members on a facade class named HomeDeviceUtil.
 */
@file:JvmName("HomeDeviceUtil")
@file:JvmMultifileClass

package hik.pm.service.cloud.device.model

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
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.ezviz.device.model.DeviceSubCategory.*

private val resourceMap: Map<DeviceSubCategory, DeviceHomeInfo> by lazy {
    // Each Gaia.getApi call runs only when this lazy block first executes, and each method
    // reference stays bound to the API instance returned then. mapOf keeps insertion order, so
    // iterating deviceMap follows this listing. Levels never decrease down the list, from 1 to 12,
    // and related entries repeat a level, e.g. all six alarm host entries use 7 and the
    // kDeviceTypeAlarmHost category, while NVR and DVR share level 2 and the NVR category.
    mapOf(
        FRONT_BACK_IPC to DeviceHomeInfo(
            R.drawable.cloud_device_ipc,
            R.string.cloud_device_kDeviceTypeIpc,
            R.string.cloud_device_kDeviceTypeIpcNew,
            1,
            Gaia.getApi(IFrontBackApi::class.java)::startFrontBackDetailPage
        ),
        FRONT_BACK_NVR to DeviceHomeInfo(
            R.drawable.cloud_device_nvr,
            R.string.cloud_device_kDeviceTypeNvr,
            R.string.cloud_device_kDeviceTypeNvr,
            2,
            Gaia.getApi(IFrontBackApi::class.java)::startFrontBackDetailPage
        ),
        FRONT_BACK_DVR to DeviceHomeInfo(
            R.drawable.cloud_device_nvr,
            R.string.cloud_device_kDeviceTypeDvr,
            R.string.cloud_device_kDeviceTypeNvr,
            2,
            Gaia.getApi(IFrontBackApi::class.java)::startFrontBackDetailPage
        ),
        SWITCH_SUB to DeviceHomeInfo(
            R.drawable.cloud_device_switch,
            R.string.cloud_device_kDeviceTypeSwitch,
            R.string.cloud_device_kDeviceTypeSwitch,
            3,
            Gaia.getApi(ISwitchApi::class.java)::startSwitchDetailActivity
        ),
        AP to DeviceHomeInfo(
            R.drawable.cloud_device_suction_top_ap,
            R.string.cloud_device_kDeviceTypeAPName,
            R.string.cloud_device_kDeviceTypeAPName,
            4,
            Gaia.getApi(ISwitchApi::class.java)::startSwitchDetailActivity
        ),
        AC to DeviceHomeInfo(
            R.drawable.cloud_device_ac,
            R.string.cloud_device_kDeviceTypeACName,
            R.string.cloud_device_kDeviceTypeACName,
            5,
            Gaia.getApi(ISwitchApi::class.java)::startSwitchDetailActivity
        ),
        WIRELESSBRIGE_SUB to DeviceHomeInfo(
            R.drawable.cloud_device_wirelessbridge,
            R.string.cloud_device_kDeviceTypeWirelessBridge,
            R.string.cloud_device_kDeviceTypeWirelessBridge,
            6,
            Gaia.getApi(ISwitchApi::class.java)::startSwitchDetailActivity
        ),
        ALARM_HOST_NET to DeviceHomeInfo(
            R.drawable.cloud_device_video_alarmhost,
            R.string.cloud_device_kDeviceTypeAlarmHostNet,
            R.string.cloud_device_kDeviceTypeAlarmHost,
            7,
            Gaia.getApi(IAlarmHostApi::class.java)::startAlarmHostDetailPage
        ),
        ALARM_HOST_WIRELESS to DeviceHomeInfo(
            R.drawable.cloud_device_wireless_alarmhost,
            R.string.cloud_device_kDeviceTypeAlarmHostWireless,
            R.string.cloud_device_kDeviceTypeAlarmHost,
            7,
            Gaia.getApi(IAlarmHostApi::class.java)::startAlarmHostDetailPage
        ),
        AXIOM_HUB_ALARM_HOST_SUB to DeviceHomeInfo(
            R.drawable.cloud_device_hub_alarmhost,
            R.string.cloud_device_kDeviceTypeAxiomHub,
            R.string.cloud_device_kDeviceTypeAlarmHost,
            7,
            Gaia.getApi(IISAPIAlarmHostApi::class.java)::startAlarmHostDetailPage
        ),
        AXIOM_HYBRID_ALARM_HOST_SUB to DeviceHomeInfo(
            R.drawable.cloud_device_hub_alarmhost,
            R.string.cloud_device_kDeviceTypeAxiomHybrid,
            R.string.cloud_device_kDeviceTypeAlarmHost,
            7,
            Gaia.getApi(IISAPIAlarmHostApi::class.java)::startAlarmHostDetailPage
        ),
        ALARM_HOST_VIDEO to DeviceHomeInfo(
            R.drawable.cloud_device_video_alarmhost,
            R.string.cloud_device_kDeviceTypeAlarmHostVideo,
            R.string.cloud_device_kDeviceTypeAlarmHost,
            7,
            Gaia.getApi(IAlarmHostApi::class.java)::startAlarmHostDetailPage
        ),
        URGENT_ALARM_BOX to DeviceHomeInfo(
            R.drawable.cloud_device_urgent_alarmbox,
            R.string.cloud_device_kDeviceTypeAlarmHostBox,
            R.string.cloud_device_kDeviceTypeAlarmHost,
            7,
            Gaia.getApi(IAlarmHostApi::class.java)::startAlarmHostDetailPage
        ),
        ACCESS_CONTROL_ECO to DeviceHomeInfo(
            R.drawable.cloud_device_normal_access,
            R.string.cloud_device_kDeviceTypeAccessControlNormal,
            R.string.cloud_device_kDeviceTypeAccessControls,
            8,
            Gaia.getApi(IAccessControlApi::class.java)::startAccessControlDetailPage
        ),
        ACCESS_CONTROL_VIDEO to DeviceHomeInfo(
            R.drawable.cloud_device_video_access,
            R.string.cloud_device_kDeviceTypeAccessControlVideo,
            R.string.cloud_device_kDeviceTypeAccessControls,
            8,
            Gaia.getApi(IAccessControlApi::class.java)::startAccessControlDetailPage
        ),
        VIDEO_INTERCOM_INDOOR to DeviceHomeInfo(
            R.drawable.cloud_device_intercom,
            R.string.cloud_device_kDeviceTypeVideoIntercomIndoor,
            R.string.cloud_device_kDeviceTypeVideoIntercomIndoor,
            9,
            Gaia.getApi(IVisualIntercomApi::class.java)::startVisualIntercomDetailPage
        ),
        COMBUSTIBLE_GAS_DETECTOR to DeviceHomeInfo(
            R.drawable.cloud_device_gas_detector,
            R.string.cloud_device_kDeviceTypeGasDetector,
            R.string.cloud_device_kDeviceTypeIntelligent,
            10,
            Gaia.getApi(ICombustibleGasDetectorApi::class.java)::startDetectorDetailPage
        ),
        VIDEO_SMOKE_DETECTOR to DeviceHomeInfo(
            R.drawable.cloud_device_video_smoke,
            R.string.cloud_device_kVideoSmokeDetector,
            R.string.cloud_device_kDeviceTypeIntelligent,
            10,
            Gaia.getApi(ICombustibleGasDetectorApi::class.java)::startDetectorDetailPage
        ),
        ANXIAO_INTELLIGENT_CAMERA to DeviceHomeInfo(
            R.drawable.cloud_device_anxiao_intelligent_camera,
            R.string.cloud_device_kDeviceTypeIntelligentCamera,
            R.string.cloud_device_kDeviceTypeIntelligent,
            10,
            Gaia.getApi(ICombustibleGasDetectorApi::class.java)::startDetectorDetailPage
        ),
        ANXIAO_LINKAGE_CAMERA to DeviceHomeInfo(
            R.drawable.cloud_device_anxiao_linkage_camera,
            R.string.cloud_device_kDeviceTypeLinkageCamera,
            R.string.cloud_device_kDeviceTypeIntelligent,
            10,
            Gaia.getApi(ICombustibleGasDetectorApi::class.java)::startDetectorDetailPage
        ),
        SMART_LOCK_BOX to DeviceHomeInfo(
            R.drawable.cloud_device_smartlock,
            R.string.cloud_device_kDeviceTypeSmartLock,
            R.string.cloud_device_kDeviceTypeSmartLock,
            11,
            Gaia.getApi(ISmartLockApi::class.java)::startSmartLockDetailPage
        ),
        DOORBELL_SUB to DeviceHomeInfo(
            R.drawable.cloud_device_doorbell,
            R.string.cloud_device_kDeviceTypeDoorbell,
            R.string.cloud_device_kDeviceTypeDoorbell,
            12,
            Gaia.getApi(IDoorbellApi::class.java)::startDoorbellDetailPage
        )
    )
}

/**
 * Pure lookup that never changes the icon, so for AP and FRONT_BACK_IPC it returns whatever icon
 * the last getDeviceInfo call set, or the map's initial icon if none has run.
 */
val DeviceSubCategory.deviceHomeInfo: DeviceHomeInfo
    get() {
        val deviceHomeInfo: DeviceHomeInfo? = resourceMap[this]
        return if (deviceHomeInfo != null) {
            deviceHomeInfo
        } else {
            // Reached for any enum constant with no entry above; the lookup throws instead of
            // returning null.
            throw UnknownTypeDeviceException("unknown device for DeviceHomeInfo = [$this]")
        }
    }

/**
 * Returns the same map instance, not a copy, so its values are the shared, mutable entries.
 */
val deviceMap: Map<DeviceSubCategory, DeviceHomeInfo>
    get() = resourceMap

// Sets the model-specific icon on the shared entry before returning it
fun DeviceSubCategory.getDeviceInfo(type: String, serial: String): DeviceHomeInfo {
    // Only AP and FRONT_BACK_IPC choose an icon per device; every other subcategory falls through
    // the empty else branch and keeps its fixed icon.
    when (this) {
        AP -> {
            // A getApImage result of exactly 1 selects the suction-top icon, the one the map
            // starts with; it is set again here because an earlier call may have switched it.
            if (Gaia.getApi(ISwitchApi::class.java).getApImage(type) == 1) {
                // The safe call skips the write if the entry is missing, leaving the throw below
                // to report it.
                resourceMap[this]?.iconResource = R.drawable.cloud_device_suction_top_ap
            } else {
                // Any other value switches the shared entry to the panel icon, which stays until a
                // later AP call gets 1.
                resourceMap[this]?.iconResource = R.drawable.cloud_device_panel_ap
            }
        }
        // Passes both serial and type, whereas isIPCDevice asks the same API with type alone.
        FRONT_BACK_IPC -> if (Gaia.getApi(IFrontBackApi::class.java)
                .isSolarEnergyIpc(serial, type)
        ) {
            resourceMap[this]?.iconResource = R.drawable.cloud_device_solarenergy_ipc
        } else {
            // Writing the default back matters: without it a non-solar camera would keep the solar
            // icon left by an earlier call.
            resourceMap[this]?.iconResource = R.drawable.cloud_device_ipc
        }
        else -> {
        }
    }
    // Read after the icon write, so the result carries the icon just chosen; it is still the
    // shared object, so holding it and calling again for another device of this subcategory
    // changes its icon.
    val deviceHomeInfo: DeviceHomeInfo? = resourceMap[this]
    return if (deviceHomeInfo != null) {
        deviceHomeInfo
    } else {
        throw UnknownTypeDeviceException("unknown device for DeviceHomeInfo = [$this]")
    }
}

/**
 * True only for FRONT_BACK_IPC whose type the front-back API does not report as solar; for any
 * other subcategory the && short-circuits and the API is never called.
 */
fun DeviceSubCategory.isIPCDevice(type: String): Boolean {
    return this == DeviceSubCategory.FRONT_BACK_IPC && !Gaia.getApi(IFrontBackApi::class.java)
        .isSolarEnergyIpc(type)
}
