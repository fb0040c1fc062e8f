/*
 * Creates and versions the local alarmhost_database file through SQLiteOpenHelper. The helper
 * calls onCreate the first time the file is opened. It calls onUpgrade when DATABASE_VERSION is
 * higher than the version recorded in the file, and here an upgrade is a full rebuild. The
 * alarmhostability table holds one row per stored device ability, and AlarmHostAbilityTable reads
 * and writes it using the column names defined in createTable.
 */
package hik.pm.business.alarmhost.model.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import hik.pm.tool.utils.LogUtil;

public class DatabaseHandler extends SQLiteOpenHelper{
    private static final String DATABASE_NAME = "alarmhost_database";
    /**
     * Raising this number makes the next open run onUpgrade, which drops every stored ability row,
     * so bump it whenever the column list changes.
     */
    private static final int DATABASE_VERSION = 7;
    public DatabaseHandler(Context context ) {
        // A null cursor factory means the platform's default cursors are used.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Errors from creating the table are swallowed inside createTable, so onCreate returns
        // normally and the helper records the version even if the table was not made.
        createTable(db);
        LogUtil.e("DatabaseHandler", " onCreate" );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // SQLiteOpenHelper sends downgrades to onDowngrade rather than here, so this check holds
        // whenever the helper calls this method.
        if (newVersion > oldVersion){
            // There is no migration: the old table and all its data are discarded, then rebuilt
            // empty with the current schema, so cached abilities must be fetched again.
            db.execSQL("drop table if exists alarmhostability" );
            onCreate(db);
        }
        LogUtil.e("DatabaseHandler", " onUpgrade" );
    }

    private void createTable(SQLiteDatabase db) {
        try {
            //主键,序列号,zoneMin,zoneMax，...
            String CREATE_ALARMHOST_ABILITY_TABLE = "CREATE TABLE alarmhostability " +
                    "(deviceID INTEGER primary key autoincrement, deviceSerialNo text not null," +
                    "zoneMin INTEGER, zoneMax INTEGER, " +
                    "extendZoneMin INTEGER, extendZoneMax INTEGER, " +
                    "localZoneMin INTEGER, localZoneMax INTEGER, " +
                    "wirelessZoneMin INTEGER, wirelessZoneMax INTEGER, " +
                    "supportZoneNoMin INTEGER, supportZoneNoMax INTEGER, " +
                    "inDelayTimeMin INTEGER, inDelayTimeMax INTEGER, " +
                    "outDelayTimeMin INTEGER, outDelayTimeMax INTEGER, " +
                    "wirelessInDelayTimeMin INTEGER, wirelessInDelayTimeMax INTEGER, " +
                    "wirelessOutDelayTimeMin INTEGER, wirelessOutDelayTimeMax INTEGER, " +
                    "subSystemNo INTEGER, subSystemArmType text, " +
                    "zoneType text, detectorType text, " +
                    "wirelessZoneType text, wirelessDetectorType text, " +
                    "isSupportDetectorCfg INTEGER, isSupportFaultAlarmCtrl INTEGER, " +
                    "isSupportSoundCfg INTEGER," +
                    "isSupportFunctionKeyCfg INTEGER," +
                    "isSupportWirelessZone INTEGER," +
                    "triggerNum INTEGER," +
                    "remoteControlNum INTEGER," +
                    "whiteListNum INTEGER," +
                    "cellPhoneNum INTEGER," +
                    "repeaterModuleNum INTEGER," +
                    "outputModuleNum INTEGER," +
                    "isSupportWhiteListCfg INTEGER," +
                    "isSupportTriggerCfg INTEGER," +
                    "isSupportRemoteControlCfg INTEGER," +
                    "isSupportTimeRemindCfg INTEGER," +
                    "isSupportOutputModuleCfg INTEGER," +
                    "isSupportRepeaterModuleCfg INTEGER," +
                    "isSupportExternalDeviceSignal INTEGER," +
                    "isSupportPhoneParamCfg INTEGER," +
                    "isSupportCustomArmDisarm INTEGER ," +
                    "isWirelessZoneSupportCustomArmDisarm INTEGER, " +
                    "isSupportAutoDetectorRegister INTEGER, " +
                    "isSupportSoundVolumeCfg INTEGER, " +
                    "isSupportWirelessSirenCfg INTEGER, " +
                    "timeremindmax INTEGER, "+
                    "phoneCfgIntervals text, " +
                    "phoneCfgMinInterval INTEGER, " +
                    "phoneCfgMaxInterval INTEGER, " +
                    "phoneCfgNonzoneReports text, " +
                    "whitePhoneCfgIntervals text, "  +
                    "whitePhoneCfgMinInterval INTEGER, " +
                    "whitePhoneCfgMaxInterval INTEGER, " +
                    "whitePhoneCfgNonzoneReports text, " +
                    "isSupportSirenDelayTime INTEGER, " +
                    "sirenDelayMinTime INTEGER, "+
                    "sirenDelayMaxTime INTEGER, "+
                    "ismotiondetection INTEGER, "+
                    "hidedetection INTEGER, "+
                    "ZoneLinkageChannel INTEGER, "+
                    "detectorsignalintensity INTEGER, "+
                    "wirelesssignalmodecfg INTEGER, " +
                    "associateFlashLamp INTEGER, "+
                    "stayAwayEnabled INTEGER, "+
                    "muteEnabled INTEGER, "+
                    "wirelessAssociateFlashLamp INTEGER, "+
                    "wirelessStayAwayEnabled INTEGER, "+
                    "wirelessMuteEnabled INTEGER, "+
                    "associateAlarmOut INTEGER, "+
                    "triggerDelayMin INTEGER, "+
                    "triggerDelayMax INTEGER"+
                    ");";
            // Runs the single CREATE TABLE statement; if a table with this name already exists,
            // SQLite throws, and the catch below handles it.
            db.execSQL(CREATE_ALARMHOST_ABILITY_TABLE);
        } catch (SQLException e) {
            e.printStackTrace();
            // The failure is only logged, so callers later see it as failed inserts or queries
            // rather than as an exception here.
            LogUtil.e("DatabaseHandler", "onCreate " + DATABASE_NAME + "Error" +
                    e.toString());
        }
    }
}
