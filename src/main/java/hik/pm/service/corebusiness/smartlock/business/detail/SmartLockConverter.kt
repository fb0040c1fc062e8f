/*
 * Converts capability data for net boxes and smart locks between the entity form (NetBoxAbility,
 * SmartLockAbility) and the realm-table form by copying each field into a freshly created object.
 * Net boxes convert in both directions with the same field set, while smart locks carry different
 * fields each way. Null handling is not uniform: converting a null net-box ability to a table
 * yields an empty table, converting a null table back yields null, and the smart-lock-to-table
 * direction accepts only a non-null argument. A field added to an entity or table is carried
 * across only if it is added to each converter that should copy it.
 */
package hik.pm.service.corebusiness.smartlock.business.detail

import hik.pm.service.coredata.smartlock.database.NetBoxCapabilityRealmTable
import hik.pm.service.coredata.smartlock.database.SmartLockCapabilityRealmTable
import hik.pm.service.coredata.smartlock.entity.NetBoxAbility
import hik.pm.service.coredata.smartlock.entity.SmartLockAbility

object SmartLockConverter {

    /**
     * A null argument is not an error here: the result is still a new NetBoxCapabilityRealmTable
     * with every field left at the table's own defaults, so callers always get an object they can
     * store.
     */
    fun toNetBoxRealmTable(netBoxAbility: NetBoxAbility?): NetBoxCapabilityRealmTable {
        val netBoxTable = NetBoxCapabilityRealmTable()
        // Inside apply the ability is the receiver, so the bare names on the right of each
        // assignment read from netBoxAbility, while the table has to be named explicitly on the
        // left.
        netBoxAbility?.apply {
            netBoxTable.serialNo = serialNo
            netBoxTable.isSupportUserInfo = isSupportUserInfo
            netBoxTable.isSupportAddDetector = isSupportAddDetector
            netBoxTable.isSupportDelVerifyMode = isSupportDelVerifyMode
            netBoxTable.isSupportDetectorMatched = isSupportDetectorMatched
            netBoxTable.isSupportLateWarningCfg = isSupportLateWarningCfg
            netBoxTable.isSupportRelateDetectorCfg = isSupportRelateDetectorCfg
            netBoxTable.isSupportSilentModeCfg = isSupportSilentModeCfg
            netBoxTable.isSupportSmartLockStatus = isSupportSmartLockStatus
            netBoxTable.version = version
            netBoxTable.isSupportTemporaryPassword = isSupportTemporaryPassword
            netBoxTable.isSupportVoicePromptCfg = isSupportVoicePromptCfg
            netBoxTable.isSupportFingerprintCfg = isSupportFingerprintCfg
            netBoxTable.isSupportDetectorStatus = isSupportDetectorStatus
            netBoxTable.isSupportAudioOutVolumeCfg = isSupportAudioOutVolumeCfg
            // The volume bounds are copied exactly as given; nothing here checks that
            // outputVolumeMin is at most outputVolumeMax.
            netBoxTable.outputVolumeMin = outputVolumeMin
            netBoxTable.outputVolumeMax = outputVolumeMax
        }

        return netBoxTable
    }

    /**
     * Inverse of toNetBoxRealmTable over the same field set, but a null table gives null rather
     * than an empty ability, so callers must handle the null.
     */
    fun toNetBoxAbility(netBoxTable: NetBoxCapabilityRealmTable?): NetBoxAbility? {
        if (netBoxTable == null) {
            return null
        }

        val netBoxAbility = NetBoxAbility()
        netBoxAbility.serialNo = netBoxTable.serialNo
        netBoxAbility.isSupportUserInfo = netBoxTable.isSupportUserInfo
        netBoxAbility.isSupportAddDetector = netBoxTable.isSupportAddDetector
        netBoxAbility.isSupportDelVerifyMode = netBoxTable.isSupportDelVerifyMode
        netBoxAbility.isSupportDetectorMatched = netBoxTable.isSupportDetectorMatched
        netBoxAbility.isSupportLateWarningCfg = netBoxTable.isSupportLateWarningCfg
        netBoxAbility.isSupportRelateDetectorCfg = netBoxTable.isSupportRelateDetectorCfg
        netBoxAbility.isSupportSilentModeCfg = netBoxTable.isSupportSilentModeCfg
        netBoxAbility.isSupportSmartLockStatus = netBoxTable.isSupportSmartLockStatus
        netBoxAbility.version = netBoxTable.version
        netBoxAbility.isSupportTemporaryPassword = netBoxTable.isSupportTemporaryPassword
        netBoxAbility.isSupportVoicePromptCfg = netBoxTable.isSupportVoicePromptCfg
        netBoxAbility.isSupportFingerprintCfg = netBoxTable.isSupportFingerprintCfg
        netBoxAbility.isSupportDetectorStatus = netBoxTable.isSupportDetectorStatus
        netBoxAbility.isSupportAudioOutVolumeCfg = netBoxTable.isSupportAudioOutVolumeCfg
        netBoxAbility.outputVolumeMin = netBoxTable.outputVolumeMin
        netBoxAbility.outputVolumeMax = netBoxTable.outputVolumeMax
        return netBoxAbility
    }

    /**
     * Table to entity for a smart lock: a null table gives null, otherwise the serial, the support
     * flags, version and detectorSize are copied into a new SmartLockAbility.
     */
    fun toSmartLockAbility(smartLockTable: SmartLockCapabilityRealmTable?): SmartLockAbility? {
        if (smartLockTable == null) {
            return null
        }
        val ability = SmartLockAbility()
        ability.serialNo = smartLockTable.serialNo
        ability.isSupportBluetoothCfg = smartLockTable.isSupportBluetoothCfg
        ability.isSupportDelVerifyMode = smartLockTable.isSupportDelVerifyMode
        ability.isSupportLateWarningCfg = smartLockTable.isSupportLateWarningCfg
        ability.isSupportSilentModeCfg = smartLockTable.isSupportSilentModeCfg
        ability.isSupportSmartLockStatus = smartLockTable.isSupportSmartLockStatus
        ability.isSupportTemporaryPassword = smartLockTable.isSupportTemporaryPassword
        ability.isSupportUserInfo = smartLockTable.isSupportUserInfo
        ability.isSupportVoicePromptCfg = smartLockTable.isSupportVoicePromptCfg
        ability.isSupportFingerprintCfg = smartLockTable.isSupportFingerprintCfg
        ability.isSupportDetectorStatus = smartLockTable.isSupportDetectorStatus
        ability.isSupportAudioOutVolumeCfg = smartLockTable.isSupportAudioOutVolumeCfg
        ability.version = smartLockTable.version
        ability.detectorSize = smartLockTable.detectorSize
        return ability
    }

    /**
     * The parameter is non-null, so a Java caller that passes null fails at Kotlin's parameter
     * check before any table is built.
     */
    fun toSmartLockRealmTable(smartLockAbility: SmartLockAbility): SmartLockCapabilityRealmTable {
        val smartLockTable = SmartLockCapabilityRealmTable()

        smartLockTable.serialNo = smartLockAbility.serialNo
        smartLockTable.isSupportTemporaryPassword = smartLockAbility.isSupportTemporaryPassword
        smartLockTable.isSupportUserInfo = smartLockAbility.isSupportUserInfo
        smartLockTable.isSupportSilentModeCfg = smartLockAbility.isSupportSilentModeCfg
        smartLockTable.isSupportDelVerifyMode = smartLockAbility.isSupportDelVerifyMode
        smartLockTable.isSupportLateWarningCfg = smartLockAbility.isSupportLateWarningCfg
        smartLockTable.isSupportSmartLockStatus = smartLockAbility.isSupportSmartLockStatus
        smartLockTable.isSupportBluetoothCfg = smartLockAbility.isSupportBluetoothCfg
        smartLockTable.version = smartLockAbility.version
        smartLockTable.isSupportVoicePromptCfg = smartLockAbility.isSupportVoicePromptCfg
        smartLockTable.isSupportFingerprintCfg = smartLockAbility.isSupportFingerprintCfg
        smartLockTable.isSupportDetectorStatus = smartLockAbility.isSupportDetectorStatus
        smartLockTable.isSupportAudioOutVolumeCfg =
            smartLockAbility.isSupportAudioOutVolumeCfg
        // The time window and detectorSize are written along with the flags, so a table built here
        // holds the lock's start and end times as well as its capabilities.
        smartLockTable.startTime = smartLockAbility.startTime
        smartLockTable.endTime = smartLockAbility.endTime
        smartLockTable.detectorSize = smartLockAbility.detectorSize

        return smartLockTable
    }
}
