/*
 * Declares the realmGet$ and realmSet$ accessors a Realm proxy implements for the wireless alarm
 * host ability record. There is one getter and one setter per field, except serialNo, which has
 * only a getter. The fields fall into groups: a version string; int Min/Max bounds for zones,
 * delays, phone intervals and sirens; int counts such as triggerNum, whiteListNum and
 * remoteControlNum; String fields for types and phone settings; and a long run of capability
 * flags. Every isSupport flag is typed int rather than boolean, unlike the boolean flags in the
 * zone capability interfaces.
 */
package io.realm;

/**
 * Implementing classes must match each name exactly, including the $ and the letter case.
 */
public interface WirelessAlarmHostAbilityRealmRealmProxyInterface {
    public String realmGet$version();
    public void realmSet$version(String value);
    /**
     * localzoneMin and localZoneMax differ in capitalisation. Java names are case-sensitive, so
     * each must be implemented exactly as declared.
     */
    public int realmGet$localzoneMin();
    public void realmSet$localzoneMin(int value);
    public int realmGet$localZoneMax();
    public void realmSet$localZoneMax(int value);
    /**
     * The wireless zone bounds are two independent ints. Nothing here ties one to the other or
     * orders them.
     */
    public int realmGet$wirelessZoneMix();
    public void realmSet$wirelessZoneMix(int value);
    public int realmGet$wirelessZoneMax();
    public void realmSet$wirelessZoneMax(int value);
    public int realmGet$supportZoneNoMin();
    public void realmSet$supportZoneNoMin(int value);
    public int realmGet$supportZoneNoMax();
    public void realmSet$supportZoneNoMax(int value);
    public String realmGet$zoneType();
    public void realmSet$zoneType(String value);
    public int realmGet$zoneMin();
    public void realmSet$zoneMin(int value);
    public int realmGet$zoneMax();
    public void realmSet$zoneMax(int value);
    public int realmGet$indelayTimeMin();
    public void realmSet$indelayTimeMin(int value);
    public int realmGet$indelayTimeMax();
    public void realmSet$indelayTimeMax(int value);
    public int realmGet$outDelayTimeMin();
    public void realmSet$outDelayTimeMin(int value);
    public int realmGet$outDelayTimeMax();
    public void realmSet$outDelayTimeMax(int value);
    /**
     * timeremindmax stands alone, with no matching minimum declared in this interface.
     */
    public int realmGet$timeremindmax();
    public void realmSet$timeremindmax(int value);
    public String realmGet$detectorType();
    public void realmSet$detectorType(String value);
    public int realmGet$triggerNum();
    public void realmSet$triggerNum(int value);
    /**
     * The trigger delay bounds are typed String while the surrounding bounds are int, so they
     * cannot be compared numerically as they stand. Note that Max is declared before Min.
     */
    public String realmGet$triggerDelayMax();
    public void realmSet$triggerDelayMax(String value);
    public String realmGet$triggerDelayMin();
    public void realmSet$triggerDelayMin(String value);
    public int realmGet$cellPhoneNum();
    public void realmSet$cellPhoneNum(int value);
    /**
     * The phone configuration combines a String of intervals, an int max and min interval, and a
     * String of non-zone reports. The white-list phone settings further down repeat this shape in
     * the same order.
     */
    public String realmGet$phoneCfgIntervals();
    public void realmSet$phoneCfgIntervals(String value);
    public int realmGet$phoneCfgMaxInterval();
    public void realmSet$phoneCfgMaxInterval(int value);
    public int realmGet$phoneCfgMinInterval();
    public void realmSet$phoneCfgMinInterval(int value);
    public String realmGet$phoneCfgNonzoneReports();
    public void realmSet$phoneCfgNonzoneReports(String value);
    /**
     * This is the first of the int-typed capability flags. The interface gives no meaning to
     * particular values, so any int can be stored through these setters.
     */
    public int realmGet$isSupportTriggerCfg();
    public void realmSet$isSupportTriggerCfg(int value);
    public int realmGet$isSupportTimeRemindCfg();
    public void realmSet$isSupportTimeRemindCfg(int value);
    public int realmGet$isSupportMuteEnabled();
    public void realmSet$isSupportMuteEnabled(int value);
    public int realmGet$isSupportOutputModuleCfg();
    public void realmSet$isSupportOutputModuleCfg(int value);
    public int realmGet$isSupportWhiteListCfg();
    public void realmSet$isSupportWhiteListCfg(int value);
    public int realmGet$isSupportFaultAlarmCtrl();
    public void realmSet$isSupportFaultAlarmCtrl(int value);
    public int realmGet$isSupportExternalDeviceSignal();
    public void realmSet$isSupportExternalDeviceSignal(int value);
    public int realmGet$isSupportSoundCfg();
    public void realmSet$isSupportSoundCfg(int value);
    public int realmGet$isSupportSoundVolumeCfg();
    public void realmSet$isSupportSoundVolumeCfg(int value);
    public int realmGet$isSupportStayAwayEnabled();
    public void realmSet$isSupportStayAwayEnabled(int value);
    public int realmGet$isSupportSirenDelayTime();
    public void realmSet$isSupportSirenDelayTime(int value);
    public int realmGet$isSupportPhoneParamCfg();
    public void realmSet$isSupportPhoneParamCfg(int value);
    public int realmGet$isSupportAssociateFlashLamp();
    public void realmSet$isSupportAssociateFlashLamp(int value);
    public int realmGet$isSupportAssociateAlarmOut();
    public void realmSet$isSupportAssociateAlarmOut(int value);
    public int realmGet$isSupportFunctionKeyCfg();
    public void realmSet$isSupportFunctionKeyCfg(int value);
    public int realmGet$isSupportHidedetection();
    public void realmSet$isSupportHidedetection(int value);
    public int realmGet$isSupportmotiondetection();
    public void realmSet$isSupportmotiondetection(int value);
    public int realmGet$isSupportWirelessZone();
    public void realmSet$isSupportWirelessZone(int value);
    /**
     * The wireless delay bounds repeat the wired indelay and outDelay group.
     * wirelessoutDelayTimeMax has a lower-case o and is declared before its Min, while
     * wirelessOutDelayTimeMin is capitalised.
     */
    public int realmGet$wirelessIndelayTimeMin();
    public void realmSet$wirelessIndelayTimeMin(int value);
    public int realmGet$wirelessIndelayTimeMax();
    public void realmSet$wirelessIndelayTimeMax(int value);
    public int realmGet$wirelessoutDelayTimeMax();
    public void realmSet$wirelessoutDelayTimeMax(int value);
    public int realmGet$wirelessOutDelayTimeMin();
    public void realmSet$wirelessOutDelayTimeMin(int value);
    public String realmGet$wirelessZoneType();
    public void realmSet$wirelessZoneType(String value);
    public String realmGet$wirelessDetectorType();
    public void realmSet$wirelessDetectorType(String value);
    public int realmGet$isSupportDetectorsignalintensity();
    public void realmSet$isSupportDetectorsignalintensity(int value);
    public int realmGet$isSupportWirelesssignalmodecfg();
    public void realmSet$isSupportWirelesssignalmodecfg(int value);
    public int realmGet$isSupportWirelessSirenCfg();
    public void realmSet$isSupportWirelessSirenCfg(int value);
    public int realmGet$isSupportWirelessStayAwayEnabled();
    public void realmSet$isSupportWirelessStayAwayEnabled(int value);
    public int realmGet$isSupportWirelessMuteEnabled();
    public void realmSet$isSupportWirelessMuteEnabled(int value);
    public int realmGet$isSupportWirelessAssociateFlashLamp();
    public void realmSet$isSupportWirelessAssociateFlashLamp(int value);
    public int realmGet$isSupportAutoDetectorRegister();
    public void realmSet$isSupportAutoDetectorRegister(int value);
    /**
     * remoteControlNum is a count. The int after it is another capability flag, not a second
     * count.
     */
    public int realmGet$remoteControlNum();
    public void realmSet$remoteControlNum(int value);
    public int realmGet$isSupportRemoteControlCfg();
    public void realmSet$isSupportRemoteControlCfg(int value);
    public int realmGet$isWirelessZoneSupportCustomArmDisarm();
    public void realmSet$isWirelessZoneSupportCustomArmDisarm(int value);
    public int realmGet$isSupportDetectorCfg();
    public void realmSet$isSupportDetectorCfg(int value);
    /**
     * whiteListNum and the whitePhoneCfg fields mirror the phoneCfg group above: String intervals,
     * int max, int min, then String non-zone reports.
     */
    public int realmGet$whiteListNum();
    public void realmSet$whiteListNum(int value);
    public String realmGet$whitePhoneCfgIntervals();
    public void realmSet$whitePhoneCfgIntervals(String value);
    public int realmGet$whitePhoneCfgMaxInterval();
    public void realmSet$whitePhoneCfgMaxInterval(int value);
    public int realmGet$whitePhoneCfgMinInterval();
    public void realmSet$whitePhoneCfgMinInterval(int value);
    public String realmGet$whitePhoneCfgNonzoneReports();
    public void realmSet$whitePhoneCfgNonzoneReports(String value);
    /**
     * The subsystem arm type is a String, while the subsystem number is a single int rather than a
     * Min/Max pair.
     */
    public String realmGet$subSystemArmType();
    public void realmSet$subSystemArmType(String value);
    public int realmGet$subSystemNo();
    public void realmSet$subSystemNo(int value);
    /**
     * serialNo is the only field here without a setter, so it is read-only through this interface.
     */
    public String realmGet$serialNo();
    /**
     * The extend zone bounds follow the same int Min/Max pattern as the local and wireless zone
     * bounds.
     */
    public int realmGet$extendZoneMin();
    public void realmSet$extendZoneMin(int value);
    public int realmGet$extendZoneMax();
    public void realmSet$extendZoneMax(int value);
    public int realmGet$repeaterModuleNum();
    public void realmSet$repeaterModuleNum(int value);
    public int realmGet$outputModuleNum();
    public void realmSet$outputModuleNum(int value);
    public int realmGet$isSupportZoneLinkageChannel();
    public void realmSet$isSupportZoneLinkageChannel(int value);
    public int realmGet$isSupportRepeaterModuleCfg();
    public void realmSet$isSupportRepeaterModuleCfg(int value);
    public int realmGet$isSupportCustomArmDisarm();
    public void realmSet$isSupportCustomArmDisarm(int value);
    /**
     * The interface closes with the siren delay bounds, an int pair that uses the MinTime/MaxTime
     * suffix instead of Min/Max.
     */
    public int realmGet$sirenDelayMinTime();
    public void realmSet$sirenDelayMinTime(int value);
    public int realmGet$sirenDelayMaxTime();
    public void realmSet$sirenDelayMaxTime(int value);
}
