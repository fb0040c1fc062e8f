/*
 * Describes one selectable device entry built from a model string plus mutable serial number and
 * verify code. Every capability check and the display name read from a sub-category that is
 * derived from deviceType on first access and then cached. Derivation tries fixed model strings
 * and prefix helpers first, then CategoryUtil, then FrontBackType prefixes. An UNKNOWN
 * sub-category makes each capability check return false before CategoryUtil is asked. The class
 * implements Serializable and the SuspensionViewModel marker.
 */
package hik.pm.service.scanner.device.dialog

import androidx.annotation.DrawableRes
import hik.pm.service.ezviz.device.model.DeviceCategory
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.ezviz.device.utils.CategoryUtil
import hik.pm.service.scanner.device.R
import hik.pm.service.scanner.device.ktx.isWiredCamera
import hik.pm.service.scanner.device.util.FrontBackType
import hik.pm.service.scanner.device.util.getDeviceName
import hik.pm.service.scanner.device.util.isIgleDevice
import hik.pm.service.scanner.device.util.isIwDevice
import hik.pm.service.scanner.device.util.isWdlSubCategory
import java.io.Serializable

@Suppress("MemberVisibilityCanBePrivate")
class SelectDeviceViewModel @JvmOverloads constructor(
    val deviceType: String = "",
    var serialNo: String = "",
    var verifyCode: String = "",
    val name: String = "",
    @DrawableRes val imageRes: Int = R.drawable.service_sd_device_switch,
    val searchName: String = ""
) : SuspensionViewModel, Serializable {

    var isSelected = false
    /**
     * Null means not yet derived; once set it never changes, because deviceType is a val.
     */
    private var cachedSubCategory: DeviceSubCategory? = null
    /**
     * Copied once from name at construction.
     */
    val displayName = name
    val subCategory: DeviceSubCategory
        get() {
            if (cachedSubCategory == null) {
                // First match wins, so exact strings and helper checks override CategoryUtil; for
                // example "nvr/dvr" yields FRONT_BACK_NVR without consulting CategoryUtil.
                cachedSubCategory = when {
                    deviceType.isEmpty() -> DeviceSubCategory.UNKNOWN
                    deviceType == "nvr/dvr" -> DeviceSubCategory.FRONT_BACK_NVR
                    deviceType == "DS-2CD3T46WD-L" -> DeviceSubCategory.FRONT_BACK_NVR
                    deviceType.isIwDevice() -> DeviceSubCategory.FRONT_BACK_IPC
                    deviceType.isIgleDevice() -> DeviceSubCategory.FRONT_BACK_IPC
                    deviceType.isWdlSubCategory() -> DeviceSubCategory.FRONT_BACK_IPC
                    else -> CategoryUtil.getSubCategory(deviceType)
                }
                // Second chance for unrecognised models: any FrontBackType prefix match upgrades
                // UNKNOWN to FRONT_BACK_IPC.
                if (cachedSubCategory == DeviceSubCategory.UNKNOWN) {
                    FrontBackType.values().forEach {
                        if (deviceType.startsWith(it.prefix)) {
                            cachedSubCategory = DeviceSubCategory.FRONT_BACK_IPC
                            // This label only ends the current lambda call, so the loop keeps
                            // going; later matches assign the same value, so the result is
                            // unchanged.
                            return@forEach
                        }
                    }
                }
            }
            return cachedSubCategory!!
        }

    /**
     * Maps the cached sub-category to its parent category through CategoryUtil.
     */
    fun getCategory(): DeviceCategory {
        return CategoryUtil.getCategory(subCategory)
    }

    /**
     * For URGENT_ALARM_BOX, a "DS-PEA1S" prefix forces true, for example "DS-PEA1S-X"; any other
     * model falls through to the ISAPI AP check.
     */
    fun isAlarmCategory(): Boolean {
        return when (subCategory) {
            DeviceSubCategory.UNKNOWN -> false
            DeviceSubCategory.URGENT_ALARM_BOX -> {
                if (deviceType.startsWith("DS-PEA1S")) {
                    true
                } else {
                    CategoryUtil.isSupportISAPIAP(subCategory)
                }
            }
            else -> CategoryUtil.isSupportISAPIAP(subCategory)
        }
    }

    /**
     * Same shape as isAlarmCategory but falls back to CategoryUtil.isSupportAP.
     */
    fun isVideoCategory(): Boolean {
        return when (subCategory) {
            DeviceSubCategory.UNKNOWN -> false
            DeviceSubCategory.URGENT_ALARM_BOX -> {
                if (deviceType.startsWith("DS-PEA1S")) {
                    true
                } else {
                    CategoryUtil.isSupportAP(subCategory)
                }
            }
            else -> CategoryUtil.isSupportAP(subCategory)
        }
    }

    /**
     * UNKNOWN is rejected first; otherwise the answer is CategoryUtil's Wi-Fi support for the
     * sub-category.
     */
    fun isAccessCategory(): Boolean {
        return when (subCategory) {
            DeviceSubCategory.UNKNOWN -> {
                false
            }
            else -> CategoryUtil.isSupportWiFi(subCategory)
        }
    }

    /** Whether the device joins a wired network (LAN). */
    fun getIsSupportWire(): Boolean {
        // UNKNOWN is rejected before CategoryUtil, as in the other capability checks.
        return when (subCategory) {
            DeviceSubCategory.UNKNOWN -> false
            else -> CategoryUtil.isSupportLAN(subCategory)
        }
    }

    /**
     * Computed on every read; listed sub-categories map to string resources, and everything else
     * falls to model-prefix rules.
     */
    val deviceName: String
        get() = when (subCategory) {
            DeviceSubCategory.SWITCH_SUB -> getDeviceName(R.string.service_sd_kSwitchDevice)
            DeviceSubCategory.WIRELESSBRIGE_SUB -> getDeviceName(R.string.service_sd_kWirelessBridge)
            DeviceSubCategory.VIDEO_INTERCOM_INDOOR -> getDeviceName(R.string.service_sd_kIntercom)
            DeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB -> getDeviceName(R.string.service_sd_kAxiomHubAlarmHost)
            DeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB -> getDeviceName(R.string.service_sd_kAxiomHybridAlarmHost)
            DeviceSubCategory.ALARM_HOST_WIRELESS -> getDeviceName(R.string.service_sd_kWirelessAlarmHost)
            DeviceSubCategory.ALARM_HOST_VIDEO,
            DeviceSubCategory.ALARM_HOST_NET -> getDeviceName(R.string.service_sd_kVideoAlarmHost)
            DeviceSubCategory.URGENT_ALARM_BOX -> getDeviceName(R.string.service_sd_kEmergencyAlarmHost)
            DeviceSubCategory.SMART_LOCK_BOX -> getDeviceName(R.string.service_sd_kSmartNetBox)
            DeviceSubCategory.ACCESS_CONTROL_VIDEO -> getDeviceName(R.string.service_sd_kVideoAccessControl)
            DeviceSubCategory.ACCESS_CONTROL_ECO -> getDeviceName(R.string.service_sd_kNormalAccessControl)
            DeviceSubCategory.COMBUSTIBLE_GAS_DETECTOR -> getDeviceName(R.string.service_sd_kGasDetector)
            DeviceSubCategory.VIDEO_SMOKE_DETECTOR -> getDeviceName(R.string.service_sd_kVideoSmokeDetector)
            DeviceSubCategory.ANXIAO_INTELLIGENT_CAMERA -> getDeviceName(R.string.service_sd_kIntelligentCamera)
            // For NVR and DVR, isWiredCamera on the model chooses between the wired-camera label
            // and the NVR label.
            DeviceSubCategory.FRONT_BACK_NVR, DeviceSubCategory.FRONT_BACK_DVR -> {
                if (isWiredCamera(deviceType)) {
                    getDeviceName(R.string.service_sd_kWiredCamera)
                } else {
                    getDeviceName(R.string.service_sd_kNvr)
                }
            }
            else -> {
                // "GL" is tested before "W", so a K-series model containing both gets the first
                // literal.
                if (deviceType.startsWith("DS-IPC-K")) {
                    if (deviceType.contains("GL")) {
                        "K系列4G"
                    } else if (deviceType.contains("W")) {
                        "K系列无线"
                    } else {
                        "K系列有线"
                    }
                } else {
                    // 球机型号默认为有线球机
                    var defaultName = "有线球机"
                    // "GL" is tested before the 7C/7S prefixes, so for example "DS-2DC7C-GL" gets
                    // the GL literal rather than the multi-lens one.
                    if (deviceType.startsWith("DS-2DC") || deviceType.startsWith("iDS-2DC")) {
                        if (deviceType.contains("GL")) {
                            defaultName = "4G球机"
                        } else if (deviceType.startsWith("DS-2DC7C") || deviceType.startsWith("DS-2DC7S")
                            || deviceType.startsWith(
                                "iDS-2DC7C"
                            ) || deviceType.startsWith("iDS-2DC7S")
                        ) {
                            defaultName = "有线多摄球机"
                        }
                    } else if (deviceType.startsWith("DS-2SC") || deviceType.startsWith("iDS-2SC")) {
                        // "/W" is tested before "GL", so a model containing both gets the first
                        // literal.
                        if (deviceType.contains("/W")) {
                            defaultName = "无线球机"
                        } else if (deviceType.contains("GL")) {
                            defaultName = "无线小球机"
                        } else if (deviceType.startsWith("DS-2SC7C") || deviceType.startsWith("DS-2SC7S")
                            || deviceType.startsWith(
                                "iDS-2SC7C"
                            ) || deviceType.startsWith("iDS-2SC7S")
                        ) {
                            defaultName = "有线多摄球机"
                        }
                    } else {
                        // 其余型号为无线摄像头
                        defaultName = getDeviceName(R.string.service_sd_kWirelessCamera)
                    }
                    // Holds the wired default unless one of the prefix branches above replaced it.
                    defaultName
                }
            }
        }

    /**
     * True for either the NVR or the DVR sub-category.
     */
    fun isFrontBackNvr(): Boolean {
        return subCategory == DeviceSubCategory.FRONT_BACK_NVR ||
                subCategory == DeviceSubCategory.FRONT_BACK_DVR
    }


}
