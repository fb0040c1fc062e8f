/*
 * Translates device subcategories into network-configuration modes and page strings into
 * subcategory enums, and turns cloud device lists into DeviceEntity lists that it hands to
 * AddDeviceManager. The lookups never return null and fall back to an UNKNOWN value instead.
 * saveDeviceList expands each smart-lock box through NetBoxDeviceStore, so that store has to hold
 * a box's locks before this runs, or the box adds nothing.
 */
package hik.pm.service.adddevice.presentation.scanner

import hik.pm.service.adddevice.external.AddDeviceManager
import hik.pm.service.adddevice.external.DeviceEntity
import hik.pm.service.adddevice.presentation.scanner.type.AddDeviceSubCategory
import hik.pm.service.cb.network.business.external.NetworkConfigParam
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.ezviz.device.model.DeviceSubCategory

object DeviceTypeUtils{

    /**
     * The map is filled once, in the init block of an anonymous HashMap subclass. Keys are labels,
     * so two subcategories with the same label would overwrite each other's entry.
     */
    private val categoryModeMap = object : HashMap<String, NetworkConfigParam.CategoryMode>() {
        init {
            put(DeviceSubCategory.ACCESS_CONTROL_ECO.label, NetworkConfigParam.CategoryMode.ACCESS_CONTROL)
            put(DeviceSubCategory.ACCESS_CONTROL_VIDEO.label, NetworkConfigParam.CategoryMode.ACCESS_CONTROL)
            put(DeviceSubCategory.SMART_LOCK_BOX.label, NetworkConfigParam.CategoryMode.SMART_LOCK)
            put(DeviceSubCategory.ALARM_HOST_VIDEO.label, NetworkConfigParam.CategoryMode.ALARM_HOST)
            put(DeviceSubCategory.ALARM_HOST_WIRELESS.label, NetworkConfigParam.CategoryMode.ALARM_HOST)
            put(DeviceSubCategory.ALARM_HOST_NET.label, NetworkConfigParam.CategoryMode.ALARM_HOST)
            put(DeviceSubCategory.URGENT_ALARM_BOX.label, NetworkConfigParam.CategoryMode.ALARM_BOX)
            put(DeviceSubCategory.VIDEO_INTERCOM_INDOOR.label, NetworkConfigParam.CategoryMode.ALARM_BOX)
            put(DeviceSubCategory.COMBUSTIBLE_GAS_DETECTOR.label, NetworkConfigParam.CategoryMode.COMBUSTIBLE_GAS)
            put(DeviceSubCategory.VIDEO_SMOKE_DETECTOR.label, NetworkConfigParam.CategoryMode.COMBUSTIBLE_GAS)
            put(DeviceSubCategory.ANXIAO_INTELLIGENT_CAMERA.label, NetworkConfigParam.CategoryMode.COMBUSTIBLE_GAS)
            put(DeviceSubCategory.ANXIAO_LINKAGE_CAMERA.label, NetworkConfigParam.CategoryMode.COMBUSTIBLE_GAS)
            put(DeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB.label, NetworkConfigParam.CategoryMode.AXIOM_HUB_ALARM_HOST)
            put(DeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB.label, NetworkConfigParam.CategoryMode.AXIOM_HUB_ALARM_HOST)
            put(DeviceSubCategory.DOORBELL_SUB.label, NetworkConfigParam.CategoryMode.DOORBELL)
            put(DeviceSubCategory.FRONT_BACK_IPC.label, NetworkConfigParam.CategoryMode.FRONT_BACK)
            put(DeviceSubCategory.FRONT_BACK_DVR.label, NetworkConfigParam.CategoryMode.FRONT_BACK)
            put(DeviceSubCategory.FRONT_BACK_NVR.label, NetworkConfigParam.CategoryMode.FRONT_BACK)
            put(DeviceSubCategory.UNKNOWN.label, NetworkConfigParam.CategoryMode.FRONT_BACK)
        }
    }

    /**
     * For example, DOORBELL_SUB gives DOORBELL. DeviceSubCategory.UNKNOWN is itself a key and
     * gives FRONT_BACK, so CategoryMode.UNKNOWN comes back only for subcategories that are absent
     * from the map.
     */
    fun getCategoryMode(sub: DeviceSubCategory): NetworkConfigParam.CategoryMode {
        return categoryModeMap[sub.label] ?: NetworkConfigParam.CategoryMode.UNKNOWN
    }

    /**
     * The scan has no break, so if several labels equal devicePage, the last one in declaration
     * order wins. The match is exact and case sensitive; when nothing matches, the result is
     * UNKNOWN.
     */
    fun findSubCategory(devicePage: String): DeviceSubCategory {
        var deviceSubCategory: DeviceSubCategory? = null

        for (subCategory in DeviceSubCategory.values()) {
            if (subCategory.label == devicePage) {
                deviceSubCategory = subCategory
            }
        }

        if (deviceSubCategory == null) {
            deviceSubCategory = DeviceSubCategory.UNKNOWN
        }

        // The !! cannot throw, because the null case was replaced with UNKNOWN just above.
        return deviceSubCategory!!
    }

    /**
     * Same last-match-wins scan as findSubCategory, but it compares against each value's
     * subCategory property rather than a label.
     */
    fun findAddSubCategory(devicePage: String): AddDeviceSubCategory{
        var deviceSubCategory: AddDeviceSubCategory? = null

        for(subCategory in AddDeviceSubCategory.values()){
            if(subCategory.subCategory == devicePage){
                deviceSubCategory = subCategory
            }
        }

        if (deviceSubCategory == null) {
            deviceSubCategory = AddDeviceSubCategory.UNKNOWN
        }
        return deviceSubCategory!!
    }

    /**
     * Devices that are not SMART_LOCK_BOX are added to deviceList. A SMART_LOCK_BOX device is
     * never added as itself: each of its locks is, under the box's serial.
     */
    fun saveDeviceList(mDeviceList: List<CloudDevice>){
        // A new list is built on every call and is the only one passed to setDeviceList, so the
        // result reflects only mDeviceList.
        var deviceList = ArrayList<DeviceEntity>()
        for (cloudDevice in mDeviceList) {
            if (cloudDevice.subCategory == DeviceSubCategory.SMART_LOCK_BOX) {
                val smartLockDeviceList = NetBoxDeviceStore.getInstance().getSmartLockListByDeviceSerial(cloudDevice.serialNo)
                // A box whose lock list is null or empty contributes no entity at all.
                if(smartLockDeviceList!=null && smartLockDeviceList.isNotEmpty()){
                    for(device in smartLockDeviceList){
                        // Every lock entity reuses the box's serial, category and statuses, but
                        // takes its name and online flag from the lock; lockSerialNo is what tells
                        // two locks of one box apart.
                        deviceList.add(
                            DeviceEntity(
                                cloudDevice.serialNo,
                                device.lockName,
                                cloudDevice.category,
                                cloudDevice.subCategory,
                                "",
                                device.isOnline,
                                cloudDevice.deliverStatus,
                                cloudDevice.trustStatus,
                                device.lockSerialNo
                            )
                        )
                    }
                }
            } else {
                // Online is true only when status equals 1, so status 0 or any other value maps to
                // offline. This call passes eight arguments and leaves out the lock serial.
                deviceList.add(
                    DeviceEntity(
                        cloudDevice.serialNo,
                        cloudDevice.name,
                        cloudDevice.category,
                        cloudDevice.subCategory,
                        "",
                        cloudDevice.status == 1,
                        cloudDevice.deliverStatus,
                        cloudDevice.trustStatus
                    )
                )
            }
        }
        // An empty mDeviceList still results in an empty list being set.
        AddDeviceManager.getInstance().setDeviceList(deviceList)
    }
}
