/*
 * Copies alarm-host ability values and zone capability values field by field between the app's
 * entity classes and the storage classes that AlarmHostRealmBusiness passes to its DAOs, in both
 * directions. The methods come in mirrored pairs. toAbilityRealm and toAlarmHostAbility carry the
 * same twenty values, and toZoneCapabilityRealm and toZoneCapability carry the same nineteen, so a
 * value saved and read back arrives under the same name. Every method builds a fresh target object
 * and returns it, and no state is kept between calls.
 */
package hik.pm.business.isapialarmhost.model.alarmhost;

import hik.pm.service.coredata.alarmhost.database.realm.AlarmHostAbilityRealm;
import hik.pm.service.coredata.alarmhost.database.realm.ZoneCapabilityRealm;
import hik.pm.business.isapialarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.isapialarmhost.model.entity.ZoneCapability;

/**
 * Has only static methods and no fields, so no instance or setup is needed before calling it.
 */
public class AlarmHostModelConvertor {

    /**
     * Builds a new storage record from a device ability entity. The argument must not be null,
     * because its getters are called without a check. Any field added to either class must be
     * copied here and in toAlarmHostAbility, or it is lost on the save-and-reload round trip
     * through AlarmHostRealmBusiness.
     */
    public static AlarmHostAbilityRealm toAbilityRealm(AlarmHostAbility alarmHostAbility) {
        AlarmHostAbilityRealm alarmHostAbilityRealm = new AlarmHostAbilityRealm();

        alarmHostAbilityRealm.setSerialNo(alarmHostAbility.getSerialNo());
        alarmHostAbilityRealm.setVersion(alarmHostAbility.getVersion());
        alarmHostAbilityRealm.setPartitionNum(alarmHostAbility.getPartitionNum());
        alarmHostAbilityRealm.setLocalZoneNum(alarmHostAbility.getLocalZoneNum());
        alarmHostAbilityRealm.setExtendZoneNum(alarmHostAbility.getExtendZoneNum());
        alarmHostAbilityRealm.setWirelessZoneNum(alarmHostAbility.getWirelessZoneNum());
        alarmHostAbilityRealm.setLoaclRelayNum(alarmHostAbility.getLoaclRelayNum());
        alarmHostAbilityRealm.setExtendRelayNum(alarmHostAbility.getExtendRelayNum());
        alarmHostAbilityRealm.setWirelessRelayNum(alarmHostAbility.getWirelessRelayNum());
        alarmHostAbilityRealm.setRepeater(alarmHostAbility.getRepeater());
        alarmHostAbilityRealm.setSirenNum(alarmHostAbility.getSirenNum());
        alarmHostAbilityRealm.setUserNum(alarmHostAbility.getUserNum());
        alarmHostAbilityRealm.setARCNum(alarmHostAbility.getARCNum());
        alarmHostAbilityRealm.setPhoneNum(alarmHostAbility.getPhoneNum());
        alarmHostAbilityRealm.setOutputModNum(alarmHostAbility.getOutputModNum());
        alarmHostAbilityRealm.setSupportOutputModuleCfg(alarmHostAbility.isSupportOutputModuleCfg());
        alarmHostAbilityRealm.setSupportRemoteControlCfg(alarmHostAbility.isSupportRemoteControlCfg());
        alarmHostAbilityRealm.setSupportRepeaterModuleCfg(alarmHostAbility.isSupportRepeaterModuleCfg());
        alarmHostAbilityRealm.setSupportSirenCfg(alarmHostAbility.isSupportSirenCfg());
        alarmHostAbilityRealm.setSupportCard(alarmHostAbility.isSupportCard());

        return alarmHostAbilityRealm;
    }

    /**
     * Reverses toAbilityRealm by copying each of the same values onto a new entity. A null record
     * returns null instead of failing, so a missing stored row passes through as null.
     */
    public static AlarmHostAbility toAlarmHostAbility(AlarmHostAbilityRealm realm) {
        if (realm == null) {
            return null;
        }

        AlarmHostAbility alarmHostAbility = new AlarmHostAbility();

        alarmHostAbility.setSerialNo(realm.getSerialNo());
        alarmHostAbility.setVersion(realm.getVersion());
        alarmHostAbility.setPartitionNum(realm.getPartitionNum());
        alarmHostAbility.setLocalZoneNum(realm.getLocalZoneNum());
        alarmHostAbility.setExtendZoneNum(realm.getExtendZoneNum());
        alarmHostAbility.setWirelessZoneNum(realm.getWirelessZoneNum());
        alarmHostAbility.setLoaclRelayNum(realm.getLoaclRelayNum());
        alarmHostAbility.setExtendRelayNum(realm.getExtendRelayNum());
        alarmHostAbility.setWirelessRelayNum(realm.getWirelessRelayNum());
        alarmHostAbility.setRepeater(realm.getRepeater());
        alarmHostAbility.setSirenNum(realm.getSirenNum());
        alarmHostAbility.setUserNum(realm.getUserNum());
        alarmHostAbility.setARCNum(realm.getARCNum());
        alarmHostAbility.setPhoneNum(realm.getPhoneNum());
        alarmHostAbility.setOutputModNum(realm.getOutputModNum());
        alarmHostAbility.setSupportOutputModuleCfg(realm.isSupportOutputModuleCfg());
        alarmHostAbility.setSupportRemoteControlCfg(realm.isSupportRemoteControlCfg());
        alarmHostAbility.setSupportRepeaterModuleCfg(realm.isSupportRepeaterModuleCfg());
        alarmHostAbility.setSupportSirenCfg(realm.isSupportSirenCfg());
        alarmHostAbility.setSupportCard(realm.isSupportCard());

        return alarmHostAbility;
    }

    /**
     * Builds a new zone capability storage record from the entity. The argument must not be null.
     * The min/max pairs for zone name, subsystem number, timeout, limit timeout and detector
     * sequence are copied as separate values and are not compared with each other. The same
     * nineteen values must stay in step with toZoneCapability.
     */
    public static ZoneCapabilityRealm toZoneCapabilityRealm(ZoneCapability zoneCapability) {
        ZoneCapabilityRealm zoneCapabilityRealm = new ZoneCapabilityRealm();

        zoneCapabilityRealm.setSerialNo(zoneCapability.getSerialNo());
        zoneCapabilityRealm.setZoneNameMin(zoneCapability.getZoneNameMin());
        zoneCapabilityRealm.setZoneNameMax(zoneCapability.getZoneNameMax());
        zoneCapabilityRealm.setZoneType(zoneCapability.getZoneType());
        zoneCapabilityRealm.setDetectorType(zoneCapability.getDetectorType());
        zoneCapabilityRealm.setSubSystemNoMin(zoneCapability.getSubSystemNoMin());
        zoneCapabilityRealm.setSubSystemNoMax(zoneCapability.getSubSystemNoMax());
        zoneCapabilityRealm.setDelayTime(zoneCapability.getDelayTime());
        zoneCapabilityRealm.setStayAwayEnabled(zoneCapability.isStayAwayEnabled());
        zoneCapabilityRealm.setChimeEnabled(zoneCapability.isChimeEnabled());
        zoneCapabilityRealm.setSilentEnabled(zoneCapability.isSilentEnabled());
        zoneCapabilityRealm.setTimeOutMin(zoneCapability.getTimeOutMin());
        zoneCapabilityRealm.setTimeOutMax(zoneCapability.getTimeOutMax());
        zoneCapabilityRealm.setLimitTimeoutMin(zoneCapability.getLimitTimeoutMin());
        zoneCapabilityRealm.setLimitTimeoutMax(zoneCapability.getLimitTimeoutMax());
        zoneCapabilityRealm.setDetectorSeqCfg(zoneCapability.getDetectorSeqCfg());
        zoneCapabilityRealm.setDetectorSeqMin(zoneCapability.getDetectorSeqMin());
        zoneCapabilityRealm.setDetectorSeqMax(zoneCapability.getDetectorSeqMax());
        zoneCapabilityRealm.setSupportProperty(zoneCapability.getSupportProperty());

        return zoneCapabilityRealm;
    }

    /**
     * Reverses toZoneCapabilityRealm with the same nineteen values. A null record yields null,
     * although getZoneCapability already checks for null before calling this.
     */
    public static ZoneCapability toZoneCapability(ZoneCapabilityRealm realm) {
        if (realm == null) {
            return null;
        }

        ZoneCapability zoneCapability = new ZoneCapability();

        zoneCapability.setSerialNo(realm.getSerialNo());
        zoneCapability.setZoneNameMin(realm.getZoneNameMin());
        zoneCapability.setZoneNameMax(realm.getZoneNameMax());
        zoneCapability.setZoneType(realm.getZoneType());
        zoneCapability.setDetectorType(realm.getDetectorType());
        zoneCapability.setSubSystemNoMin(realm.getSubSystemNoMin());
        zoneCapability.setSubSystemNoMax(realm.getSubSystemNoMax());
        zoneCapability.setDelayTime(realm.getDelayTime());
        zoneCapability.setStayAwayEnabled(realm.isStayAwayEnabled());
        zoneCapability.setChimeEnabled(realm.isChimeEnabled());
        zoneCapability.setSilentEnabled(realm.isSilentEnabled());
        zoneCapability.setTimeOutMin(realm.getTimeOutMin());
        zoneCapability.setTimeOutMax(realm.getTimeOutMax());
        zoneCapability.setLimitTimeoutMin(realm.getLimitTimeoutMin());
        zoneCapability.setLimitTimeoutMax(realm.getLimitTimeoutMax());
        zoneCapability.setDetectorSeqCfg(realm.getDetectorSeqCfg());
        zoneCapability.setDetectorSeqMin(realm.getDetectorSeqMin());
        zoneCapability.setDetectorSeqMax(realm.getDetectorSeqMax());
        zoneCapability.setSupportProperty(realm.getSupportProperty());

        return zoneCapability;
    }
}
