/*
 * Maps AlarmHostAbility objects to and from rows of the alarmhostability SQLite table through a
 * database handle supplied by the caller. Writes go through toContentValues, which copies every
 * ability field except deviceID into ContentValues keyed by column name. insert lets SQLite assign
 * the id, and update targets the row whose deviceID equals the entity's id. Reads select the
 * columns listed in columnNames and copy each one back by its position in that array. The two
 * methods that build ContentValues and read the cursor must therefore stay in step with each other
 * and with the table schema.
 */
package hik.pm.business.alarmhost.model.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;

public class AlarmHostAbilityTable {
    /**
     * Handle shared by all three operations; this class neither opens nor closes it, so its
     * lifetime belongs to whoever passes it in.
     */
    private SQLiteDatabase database;

    public AlarmHostAbilityTable(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Projection for queryBySerialNo: the cursor returns columns in exactly this order, so
     * position n here is the index passed to cursor.getXxx(n). deviceID sits at 0 and
     * triggerDelayMax at 75, giving 76 names in all. Inserting or removing a name shifts every
     * later index in the read loop.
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
     * Returns the new row id, or -1 when the insert fails or throws.
     */
    public long insert(AlarmHostAbility ability) {
        // deviceID is not among the values, so the autoincrement primary key assigns it.
        ContentValues values = toContentValues(ability);
        long status = -1;
        try {
            // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, for
            // example when the serial number is null and breaks the NOT NULL column. The catch
            // covers anything else the call throws.
            status = database.insert("alarmhostability", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // status stays -1 whenever the catch ran.
        return status;
    }

    /**
     * Overwrites every stored column except deviceID for the row matching the entity's id.
     */
    public boolean update(AlarmHostAbility ability) {
        ContentValues values = toContentValues(ability);

        int result = -1;
        try {
            // The id is concatenated straight into the where clause, for example id 5 gives
            // "deviceID=5"; no selection arguments are used.
            result = database.update("alarmhostability", values,"deviceID=" + ability.getDeviceId(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // update reports the number of rows changed, so a call that matches no row returns 0 and
        // this still yields true. Only a caught exception, which leaves result at -1, yields
        // false.
        return result > -1;
    }

    /**
     * Returns the stored ability for a serial number, or null when the serial is empty or null,
     * the query fails, or no row matches.
     */
    public AlarmHostAbility queryBySerialNo(String serialNo) {
        if (TextUtils.isEmpty(serialNo)) {
            return null;
        }
        Cursor cursor ;
        try {
            // The serial is bound as a selection argument, so it is compared as a literal value.
            cursor = database.query("alarmhostability",
                    columnNames,"deviceSerialNo" + "=?", new String[]{serialNo}, null, null, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        // A null cursor is treated the same as no match.
        if (cursor == null){
            return null;
        }
        // Stays null when the cursor has no rows.
        AlarmHostAbility ability = null;
        if (cursor.moveToFirst()){
            // A new entity is built for every row, so if several rows share the serial number, the
            // last row read is the one returned. The schema requires the serial only to be
            // non-null.
            do {
                ability = new AlarmHostAbility();
                // Mapping starts at position 1; position 0 (deviceID) is selected but copied into
                // no setter here.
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
                // Positions 21–25 are text columns and are read as strings; the rest up to 50 are
                // stored as integers.
                ability.setSubSystemArmType(cursor.getString(21));//subSystemArmType
                ability.setZoneType(cursor.getString(22)); //zoneType
                ability.setDetectorType(cursor.getString(23));//detectorType
                ability.setWirelessZoneType(cursor.getString(24));//wirelessZoneType
                ability.setWirelessDetectorType(cursor.getString(25));//wirelessDetectorType
                // Capability flags are kept as integers rather than booleans, so the entity
                // receives whatever number was stored.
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
                // Interval lists and non-zone report values at 51, 54, 55 and 58 are stored as
                // text, while their min and max bounds are integers.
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
                // triggerDelayMin and triggerDelayMax are declared INTEGER in the schema but read
                // as strings; SQLite's cursor returns the text form of a stored integer, for
                // example 30 becomes "30".
                ability.setTriggerDelayMin(cursor.getString(74));
                ability.setTriggerDelayMax(cursor.getString(75));      //triggerDelayMax
            } while (cursor.moveToNext());

        }
        // The cursor is closed only after the loop, once every row has been copied.
        cursor.close();
        // Holds the entity built from the last row visited.
        return ability;
    }

    /**
     * Builds the column-to-value map used by both insert and update. Every key must match a column
     * name in the table schema exactly, or SQLite rejects the write.
     */
    private ContentValues toContentValues(AlarmHostAbility ability) {
        ContentValues values = new ContentValues();
        // deviceID is left out so that inserts get a generated key and updates never change the
        // key of the row they target.
        values.put("deviceSerialNo", ability.getDeviceSerialNo());
        values.put("zoneMin", ability.getZoneMin());
        values.put("zoneMax", ability.getZoneMax());
        values.put("extendZoneMin", ability.getExtendZoneMin());
        values.put("extendZoneMax", ability.getExtendZoneMax());
        values.put("localZoneMin", ability.getLocalZoneMin());
        values.put("localZoneMax", ability.getLocalZoneMax());
        values.put("wirelessZoneMin", ability.getWirelessZoneMin());
        values.put("wirelessZoneMax", ability.getWirelessZoneMax());
        values.put("supportZoneNoMin", ability.getSupportZoneNoMin());
        values.put("supportZoneNoMax", ability.getSupportZoneNoMax());
        values.put("inDelayTimeMin", ability.getInDelayTimeMin());
        values.put("inDelayTimeMax", ability.getInDelayTimeMax());
        values.put("outDelayTimeMin", ability.getOutDelayTimeMin());
        values.put("outDelayTimeMax", ability.getOutDelayTimeMax());
        values.put("wirelessInDelayTimeMin", ability.getWirelessInDelayTimeMin());
        values.put("wirelessInDelayTimeMax", ability.getWirelessInDelayTimeMax());
        values.put("wirelessOutDelayTimeMin", ability.getWirelessOutDelayTimeMin());
        values.put("wirelessOutDelayTimeMax", ability.getWirelessOutDelayTimeMax());
        values.put("subSystemNo", ability.getSubSystemNo());
        values.put("subSystemArmType", ability.getSubSystemArmType());
        values.put("zoneType", ability.getZoneType());
        values.put("detectorType", ability.getDetectorType());
        values.put("wirelessZoneType", ability.getWirelessZoneType());
        values.put("wirelessDetectorType", ability.getWirelessDetectorType());
        values.put("isSupportDetectorCfg", ability.getSupportDetectorCfg());
        values.put("isSupportFaultAlarmCtrl", ability.getSupportFaultAlarmCtrl());
        values.put("isSupportSoundCfg", ability.getSupportSoundCfg());
        values.put("isSupportFunctionKeyCfg", ability.getSupportFunctionKeyCfg());
        values.put("isSupportWirelessZone", ability.getSupportWirelessZone());
        values.put("triggerNum", ability.getTriggerNum());
        values.put("remoteControlNum", ability.getRemoteControlNum());
        values.put("whiteListNum", ability.getWhiteListNum());
        values.put("cellPhoneNum", ability.getCellPhoneNum());
        values.put("repeaterModuleNum", ability.getRepeaterModuleNum());
        values.put("outputModuleNum", ability.getOutputModuleNum());
        values.put("isSupportWhiteListCfg", ability.getSupportWhiteListCfg());
        values.put("isSupportTriggerCfg", ability.getSupportTriggerCfg());
        values.put("isSupportRemoteControlCfg", ability.getSupportRemoteControlCfg());
        values.put("isSupportTimeRemindCfg", ability.getSupportTimeRemindCfg());
        values.put("isSupportOutputModuleCfg", ability.getSupportOutputModuleCfg());
        values.put("isSupportRepeaterModuleCfg", ability.getSupportRepeaterModuleCfg());
        values.put("isSupportExternalDeviceSignal", ability.getSupportExternalDeviceSignal());
        values.put("isSupportPhoneParamCfg", ability.getSupportPhoneParamCfg());
        values.put("isSupportCustomArmDisarm", ability.getSupportCustomArmDisarm());
        values.put("isWirelessZoneSupportCustomArmDisarm", ability.getWirelessZoneSupportCustomArmDisarm());
        values.put("isSupportAutoDetectorRegister", ability.getSupportAutoDetectorRegister());
        values.put("isSupportSoundVolumeCfg", ability.getSupportSoundVolumeCfg());
        values.put("isSupportWirelessSirenCfg", ability.getSupportWirelessSirenCfg());
        // The key spellings here follow the schema exactly, lowercase forms such as timeremindmax
        // included, even though the getter names differ.
        values.put("timeremindmax", ability.getTimeRemindMax());
        values.put("phoneCfgIntervals", ability.getPhoneCfgIntervals());
        values.put("phoneCfgMinInterval", ability.getPhoneCfgMinInterval());
        values.put("phoneCfgMaxInterval", ability.getPhoneCfgMaxInterval());
        values.put("phoneCfgNonzoneReports", ability.getPhoneCfgNonzoneReports());
        values.put("whitePhoneCfgIntervals", ability.getWhitePhoneCfgIntervals());
        values.put("whitePhoneCfgMinInterval", ability.getWhitePhoneCfgMinInterval());
        values.put("whitePhoneCfgMaxInterval", ability.getWhitePhoneCfgMaxInterval());
        values.put("whitePhoneCfgNonzoneReports", ability.getWhitePhoneCfgNonzoneReports());
        values.put("isSupportSirenDelayTime", ability.getSupportSirenDelayTime());
        values.put("sirenDelayMinTime", ability.getSirenDelayMinTime());
        values.put("sirenDelayMaxTime", ability.getSirenDelayMaxTime());
        values.put("ismotiondetection", ability.getMotionDetection());
        values.put("hidedetection", ability.getHideDetection());
        values.put("ZoneLinkageChannel", ability.getZoneLinkageChannel());
        values.put("detectorsignalintensity", ability.getDetectorSignalIntensity());
        values.put("wirelesssignalmodecfg", ability.getWirelessSignalModeCfg());
        values.put("associateFlashLamp", ability.getAssociateFlashLamp());
        values.put("stayAwayEnabled", ability.getStayAwayEnabled());
        values.put("muteEnabled", ability.getMuteEnabled());
        values.put("wirelessAssociateFlashLamp", ability.getWirelessAssociateFlashLamp());
        values.put("wirelessStayAwayEnabled", ability.getWirelessStayAwayEnabled());
        values.put("wirelessMuteEnabled", ability.getWirelessMuteEnabled());
        values.put("associateAlarmOut", ability.getAssociateAlarmOut());
        // The trigger delay values go into INTEGER columns; SQLite's type affinity stores numeric
        // text as a number.
        values.put("triggerDelayMin", ability.getTriggerDelayMin());
        values.put("triggerDelayMax", ability.getTriggerDelayMax());
        // Holds 75 entries, one for each column of columnNames after deviceID.
        return values;
    }
}
