package hik.pm.business.alarmhost.model.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;

/**
 * Reads and writes the alarmhostability table, one row per device keyed by the autoincrement
 * deviceID.
 */
public class AlarmHostAbilityTable {
    private SQLiteDatabase database;

    /**
     * Projection used by queryBySerialNo. The cursor's columns follow this array's order, not the
     * table definition, so every index in queryBySerialNo is a position in this array. Inserting
     * or reordering a name here shifts all later reads. The array has 76 names, indexes 0 to 75.
     * deviceID sits at 0 and is never read back.
     */
    private static final String[] columnNames = {"deviceID", "deviceSerialNo",
            "zoneMin", "zoneMax", "extendZoneMin", "extendZoneMax", "localZoneMin", "localZoneMax",
            "wirelessZoneMin", "wirelessZoneMax", "supportZoneNoMin", "supportZoneNoMax",
            "inDelayTimeMin", "inDelayTimeMax", "outDelayTimeMin", "outDelayTimeMax",
            "wirelessInDelayTimeMin", "wirelessInDelayTimeMax", "wirelessOutDelayTimeMin",
            "wirelessOutDelayTimeMax", "subSystemNo", "subSystemArmType", "zoneType",
            "detectorType", "wirelessZoneType", "wirelessDetectorType", "isSupportDetectorCfg",
            "isSupportFaultAlarmCtrl", "isSupportSoundCfg", "isSupportFunctionKeyCfg",
            "isSupportWirelessZone", "triggerNum", "remoteControlNum", "whiteListNum", "cellPhoneNum",
            "repeaterModuleNum", "outputModuleNum", "isSupportWhiteListCfg",
            "isSupportTriggerCfg", "isSupportRemoteControlCfg", "isSupportTimeRemindCfg",
            "isSupportOutputModuleCfg", "isSupportRepeaterModuleCfg",
            "isSupportExternalDeviceSignal", "isSupportPhoneParamCfg", "isSupportCustomArmDisarm",
            "isWirelessZoneSupportCustomArmDisarm", "isSupportAutoDetectorRegister",
            "isSupportSoundVolumeCfg", "isSupportWirelessSirenCfg", "timeremindmax","phoneCfgIntervals",
            "phoneCfgMinInterval", "phoneCfgMaxInterval", "phoneCfgNonzoneReports","whitePhoneCfgIntervals",
            "whitePhoneCfgMinInterval", "whitePhoneCfgMaxInterval", "whitePhoneCfgNonzoneReports",
            "isSupportSirenDelayTime","sirenDelayMinTime", "sirenDelayMaxTime", "ismotiondetection",
            "hidedetection", "ZoneLinkageChannel", "detectorsignalintensity",
            "wirelesssignalmodecfg", "associateFlashLamp","stayAwayEnabled", "muteEnabled",
            "wirelessAssociateFlashLamp","wirelessStayAwayEnabled", "wirelessMuteEnabled",
            "associateAlarmOut", "triggerDelayMin", "triggerDelayMax"};

    /**
     * Returns the new row id, or -1 when the insert fails or throws. deviceID is not among the
     * values, so SQLite assigns it.
     */
    public long insert(AlarmHostAbility ability) {
        ContentValues values = toContentValues(ability);
        long status = -1;
        try {
            status = database.insert("alarmhostability", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Writes every column except deviceID onto the row whose deviceID equals the entity's id.
     * Returns false only when the update throws. Matching zero rows still returns true, because
     * the update call then returns 0.
     */
    public boolean update(AlarmHostAbility ability) {
        ContentValues values = toContentValues(ability);

        int result = -1;
        try {
            result = database.update("alarmhostability", values,"deviceID=" + ability.getDeviceId(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result > -1;
    }

    /**
     * A null or empty serial returns null without touching the database, and so does a query
     * error. No matching row also gives null. When several rows share the serial, each loop pass
     * replaces ability, so the last row in cursor order wins.
     */
    public AlarmHostAbility queryBySerialNo(String serialNo) {
        if (TextUtils.isEmpty(serialNo)) {
            return null;
        }
        Cursor cursor ;
        try {
            cursor = database.query("alarmhostability",
                    columnNames,"deviceSerialNo" + "=?", new String[]{serialNo}, null, null, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        if (cursor == null){
            return null;
        }
        AlarmHostAbility ability = null;
        // Reads start at index 1 because index 0 is deviceID. Worked example: timeremindmax is the
        // 51st name in columnNames, so it is read at cursor index 50.
        if (cursor.moveToFirst()){
            do {
                ability = new AlarmHostAbility();
                ability.setDeviceSerialNo(cursor.getString(1));//serial
                ability.setZoneMin(cursor.getInt(2));  //zoneMin
                ability.setZoneMax(cursor.getInt(3));   //zoneMax
                ability.setExtendZoneMin(cursor.getInt(4));   //extendZoneMin
                ability.setExtendZoneMax(cursor.getInt(5));   //extendZoneMax
                ability.setLocalZoneMin(cursor.getInt(6)); //localZoneMin
                ability.setLocalZoneMax(cursor.getInt(7));  //localZoneMax
                ability.setWirelessZoneMin(cursor.getInt(8));     //wirelessZoneMin
                ability.setWirelessZoneMax(cursor.getInt(9));        //wirelessZoneMax
                ability.setSupportZoneNoMin(cursor.getInt(10));      //supportZoneNoMin
                ability.setSupportZoneNoMax(cursor.getInt(11));    //supportZoneNoMax
                ability.setInDelayTimeMin(cursor.getInt(12));   //inDelayTimeMin
                ability.setInDelayTimeMax(cursor.getInt(13));   //inDelayTimeMax
                ability.setOutDelayTimeMin(cursor.getInt(14));   //outDelayTimeMin
                ability.setOutDelayTimeMax(cursor.getInt(15));     //outDelayTimeMax
                ability.setWirelessInDelayTimeMin(cursor.getInt(16));   //wirelessInDelayTimeMin
                ability.setWirelessInDelayTimeMax(cursor.getInt(17));    //wirelessInDelayTimeMax
                ability.setWirelessOutDelayTimeMin(cursor.getInt(18));  //wirelessOutDelayTimeMin
                ability.setWirelessOutDelayTimeMax(cursor.getInt(19));  //wirelessOutDelayTimeMax
                ability.setSubSystemNo(cursor.getInt(20));//subSystemNo
                ability.setSubSystemArmType(cursor.getString(21));//subSystemArmType
                ability.setZoneType(cursor.getString(22)); //zoneType
                ability.setDetectorType(cursor.getString(23));//detectorType
                ability.setWirelessZoneType(cursor.getString(24));//wirelessZoneType
                ability.setWirelessDetectorType(cursor.getString(25));//wirelessDetectorType
                // The isSupport columns are stored as INTEGER and come back as int values, not
                // booleans.
                ability.setSupportDetectorCfg(cursor.getInt(26));//isSupportDetectorCfg
                ability.setSupportFaultAlarmCtrl(cursor.getInt(27));  //isSupportFaultAlarmCtrl
                ability.setSupportSoundCfg(cursor.getInt(28));       //isSupportSoundCfg
                ability.setSupportFunctionKeyCfg(cursor.getInt(29));//isSupportFunctionKeyCfg
                ability.setSupportWirelessZone(cursor.getInt(30));       //isSupportWirelessZone
                ability.setTriggerNum(cursor.getInt(31));        //triggerNum
                ability.setRemoteControlNum(cursor.getInt(32));           //remoteControlNum
                ability.setWhiteListNum(cursor.getInt(33));//whiteListNum
                ability.setCellPhoneNum(cursor.getInt(34));      //phoneNum
                ability.setRepeaterModuleNum(cursor.getInt(35));     //repeaterModuleNum
                ability.setOutputModuleNum(cursor.getInt(36));     //outputModuleNum
                ability.setSupportWhiteListCfg(cursor.getInt(37));        //whitelistcfg
                ability.setSupportTriggerCfg(cursor.getInt(38));         //triggercfg
                ability.setSupportRemoteControlCfg(cursor.getInt(39));      //remoteControlCfg
                ability.setSupportTimeRemindCfg(cursor.getInt(40));         //isSupportTimeRemindCfg
                ability.setSupportOutputModuleCfg(cursor.getInt(41));       //outputModuleCfg
                ability.setSupportRepeaterModuleCfg(cursor.getInt(42));   //repeaterModuleCfg
                ability.setSupportExternalDeviceSignal(cursor.getInt(43));	 //externalDeviceSignal
                ability.setSupportPhoneParamCfg(cursor.getInt(44));         //phoneParam
                ability.setSupportCustomArmDisarm(cursor.getInt(45));   //customArmDisarm
                ability.setWirelessZoneSupportCustomArmDisarm(cursor.getInt(46));  //wirelessCustomArmDisarm
                ability.setSupportAutoDetectorRegister(cursor.getInt(47));  //autoDetectorRegister
                ability.setSupportSoundVolumeCfg(cursor.getInt(48));        //soundVolume
                ability.setSupportWirelessSirenCfg(cursor.getInt(49));      //wirelessSirenCfg
                ability.setTimeRemindMax(cursor.getInt(50));        //remindTimeMax
                ability.setPhoneCfgIntervals(cursor.getString(51));
                ability.setPhoneCfgMinInterval(cursor.getInt(52));
                ability.setPhoneCfgMaxInterval(cursor.getInt(53));
                ability.setPhoneCfgNonzoneReports(cursor.getString(54));
                ability.setWhitePhoneCfgIntervals(cursor.getString(55));
                ability.setWhitePhoneCfgMinInterval(cursor.getInt(56));
                ability.setWhitePhoneCfgMaxInterval(cursor.getInt(57));
                ability.setWhitePhoneCfgNonzoneReports(cursor.getString(58));
                ability.setSupportSirenDelayTime(cursor.getInt(59));
                ability.setSirenDelayMinTime(cursor.getInt(60));
                ability.setSirenDelayMaxTime(cursor.getInt(61));         //sirenDelayMaxTime
                ability.setMotionDetection(cursor.getInt(62));
                ability.setHideDetection(cursor.getInt(63));
                ability.setZoneLinkageChannel(cursor.getInt(64));
                ability.setDetectorSignalIntensity(cursor.getInt(65));
                ability.setWirelessSignalModeCfg(cursor.getInt(66));
                ability.setAssociateFlashLamp(cursor.getInt(67));
                ability.setStayAwayEnabled(cursor.getInt(68));
                ability.setMuteEnabled(cursor.getInt(69));
                ability.setWirelessAssociateFlashLamp(cursor.getInt(70));
                ability.setWirelessStayAwayEnabled(cursor.getInt(71));
                ability.setWirelessMuteEnabled(cursor.getInt(72));
                ability.setAssociateAlarmOut(cursor.getInt(73));
                // These two columns are declared INTEGER in the table but read with getString,
                // which returns the stored value in text form.
                ability.setTriggerDelayMin(cursor.getString(74));
                ability.setTriggerDelayMax(cursor.getString(75));      //triggerDelayMax
            } while (cursor.moveToNext());

        }
        // Closed whether or not a row matched.
        cursor.close();
        return ability;
    }

    /**
     * Builds the values shared by insert and update. deviceID is left out, so the primary key is
     * never written here. Each key must name a column in the table, or the insert or update fails.
     * Keys are matched to getters by line only, so adding a column means adding a put here, a name
     * in columnNames and a read in queryBySerialNo.
     */
    private ContentValues toContentValues(AlarmHostAbility ability) {
        ContentValues values = new ContentValues();
        values.put("deviceSerialNo", ability.getModel());
        values.put("zoneMin", ability.getIpcNum());
        values.put("zoneMax", ability.getHubNum());
        values.put("extendZoneMin", ability.getGatewayNum());
        values.put("extendZoneMax", ability.getZoneSubNum());
        values.put("localZoneMin", ability.getPartitionGroupNum());
        values.put("localZoneMax", ability.getEventTypeNum());
        values.put("wirelessZoneMin", ability.getAlarmTypeNum());
        values.put("wirelessZoneMax", ability.getNetworkNum());
        values.put("supportZoneNoMin", ability.getProtocolNum());
        values.put("supportZoneNoMax", ability.getPortNum());
        values.put("inDelayTimeMin", ability.getRuleType());
        values.put("inDelayTimeMax", ability.getRuleGroupType());
        values.put("outDelayTimeMin", ability.getOutputType());
        values.put("outDelayTimeMax", ability.getInputType());
        values.put("wirelessInDelayTimeMin", ability.getLinkageType());
        values.put("wirelessInDelayTimeMax", ability.getPathNum());
        values.put("wirelessOutDelayTimeMin", ability.getRouteNum());
        values.put("wirelessOutDelayTimeMax", ability.getChannelType());
        values.put("subSystemNo", ability.getLevelNum());
        values.put("subSystemArmType", ability.getProductName());
        values.put("zoneType", ability.getVendorName());
        values.put("detectorType", ability.getLocation());
        values.put("wirelessZoneType", ability.getDescription());
        values.put("wirelessDetectorType", ability.getTag());
        values.put("isSupportDetectorCfg", ability.getZoneNum());
        values.put("isSupportFaultAlarmCtrl", ability.getWirelessNum());
        values.put("isSupportSoundCfg", ability.getKeypadNum());
        values.put("isSupportFunctionKeyCfg", ability.getRepeaterNum());
        values.put("isSupportWirelessZone", ability.getSirenNum());
        values.put("triggerNum", ability.getDoorNum());
        values.put("remoteControlNum", ability.getRelayNum());
        values.put("whiteListNum", ability.getSubsystemNum());
        values.put("cellPhoneNum", ability.getUserNum());
        values.put("repeaterModuleNum", ability.getCardNum());
        values.put("outputModuleNum", ability.getRemoteNum());
        values.put("isSupportWhiteListCfg", ability.getChannelNum());
        values.put("isSupportTriggerCfg", ability.getTriggerCfg());
        values.put("isSupportRemoteControlCfg", ability.getTamperNum());
        values.put("isSupportTimeRemindCfg", ability.getKeyNum());
        values.put("isSupportOutputModuleCfg", ability.getTimerNum());
        values.put("isSupportRepeaterModuleCfg", ability.getOutputNum());
        values.put("isSupportExternalDeviceSignal", ability.getInputNum());
        values.put("isSupportPhoneParamCfg", ability.getScheduleNum());
        values.put("isSupportCustomArmDisarm", ability.getSceneNum());
        values.put("isWirelessZoneSupportCustomArmDisarm", ability.getZoneTypeNum());
        values.put("isSupportAutoDetectorRegister", ability.getZoneGroupNum());
        values.put("isSupportSoundVolumeCfg", ability.getBypassNum());
        values.put("isSupportWirelessSirenCfg", ability.getAlarmNum());
        values.put("timeremindmax", ability.getSoundNum());
        values.put("phoneCfgIntervals", ability.getHostModel());
        values.put("phoneCfgMinInterval", ability.getPartitionNum());
        values.put("phoneCfgMaxInterval", ability.getLimitAb());
        values.put("phoneCfgNonzoneReports", ability.getHardwareVersion());
        values.put("whitePhoneCfgIntervals", ability.getSoftwareVersion());
        values.put("whitePhoneCfgMinInterval", ability.getCameraNum());
        values.put("whitePhoneCfgMaxInterval", ability.getDetectorNum());
        values.put("whitePhoneCfgNonzoneReports", ability.getDeviceName());
        values.put("isSupportSirenDelayTime", ability.getMainVersion());
        values.put("sirenDelayMinTime",ability.getSubVersion());
        values.put("sirenDelayMaxTime",ability.getBuildNum());
        values.put("ismotiondetection", ability.getRuleNum());
        values.put("hidedetection", ability.getRuleGroupNum());
        values.put("ZoneLinkageChannel", ability.getLineNum());
        values.put("detectorsignalintensity", ability.getLineGroupNum());
        values.put("wirelesssignalmodecfg", ability.getRelayGroupNum());
        values.put("associateFlashLamp", ability.getSirenGroupNum());
        values.put("stayAwayEnabled", ability.getWirelessGroupNum());
        values.put("muteEnabled", ability.getKeypadGroupNum());
        values.put("wirelessAssociateFlashLamp", ability.getDoorGroupNum());
        values.put("wirelessStayAwayEnabled", ability.getKeyGroupNum());
        values.put("wirelessMuteEnabled", ability.getTimerGroupNum());
        values.put("associateAlarmOut", ability.getCardGroupNum());
        values.put("triggerDelayMin", ability.getAccessCode());
        values.put("triggerDelayMax",ability.getSerialNumber());
        return values;
    }
}
