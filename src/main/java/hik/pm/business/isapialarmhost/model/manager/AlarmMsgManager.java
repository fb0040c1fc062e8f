/*
 * Turns numeric alarm-host event codes into display text and ordering values, and converts alarm
 * records to and from JSON. getAlarmMessage resolves a code to a localized string resource,
 * getDeviceName resolves a code to a device-category label, and getAlarmPriority ranks a code,
 * using isTriggerAlarm to pick its top tier. The instance methods share no mutable state and are
 * reached through the lazily created singleton from getInstance. The static toJson and fromJson
 * share one ObjectMapper and catch processing errors, returning an empty string or null instead of
 * throwing.
 */
package hik.pm.business.isapialarmhost.model.manager;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.model.entity.AlarmJson;

import java.io.IOException;

/**
 * The class has no instance fields, so every caller of getInstance shares the same stateless
 * object.
 */
public class AlarmMsgManager {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object; without it another thread could see a non-null reference before the constructor's
     * writes are visible to it.
     */
    private static volatile AlarmMsgManager instance;

    /**
     * One Jackson mapper is shared by toJson and fromJson across all callers; it is created with
     * default settings and never reconfigured in this class.
     */
    private static ObjectMapper mapper = new ObjectMapper();

    /**
     * Private and empty, so outside code cannot create extra instances and must go through
     * getInstance.
     */
    private AlarmMsgManager() {
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call, including when several threads call at once.
     */
    public static AlarmMsgManager getInstance() {
        // This first check runs without locking, so calls made after initialization never enter
        // the monitor.
        if (instance == null) {
            synchronized (AlarmMsgManager.class) {
                // The second check inside the lock is needed because two threads can both pass the
                // first check; only the thread that enters first creates the object, and the other
                // then sees it non-null and reuses it.
                if (instance == null) {
                    instance = new AlarmMsgManager();
                }
            }
        }

        return instance;
    }

    // Maps an event code to its localized description; unknown codes give an empty string.
    public String getAlarmMessage(Context context, int type) {
        // A null context yields the same empty string as an unknown code, so callers cannot tell
        // the two cases apart from the result.
        if (context == null) {
            return "";
        }

        // Every case below reads its string from this application context rather than from the
        // context passed in.
        Context appContext = context.getApplicationContext();

        // Each case returns directly, so case order has no effect and new codes can go anywhere;
        // many codes pair an event with a restore code one higher, e.g. 12003 gives kAlarmTrig and
        // 12004 gives kAlarmRest.
        switch (type) {
            case 12000:
                return appContext.getString(R.string.business_isah_kMotionDetectionAlarmNew);
            case 12001:
                return appContext.getString(R.string.business_isah_kVideoLossAlarmNew);
            case 12002:
                return appContext.getString(R.string.business_isah_kShelterAlarmNew);
            case 12003:
                return appContext.getString(R.string.business_isah_kAlarmTrig);
            case 12004:
                return appContext.getString(R.string.business_isah_kAlarmRest);
            case 12005:
                return appContext.getString(R.string.business_isah_kAudio24Trig);
            case 12006:
                return appContext.getString(R.string.business_isah_kAudio24Rest);
            case 12007:
                return appContext.getString(R.string.business_isah_kEnterexitTrig);
            case 12008:
                return appContext.getString(R.string.business_isah_kEnterexitRest);
            case 12009:
                return appContext.getString(R.string.business_isah_kInternalTrig);
            case 12010:
                return appContext.getString(R.string.business_isah_kInternalRest);
            case 12011:
                return appContext.getString(R.string.business_isah_kFireTrig);
            case 12012:
                return appContext.getString(R.string.business_isah_kFireRest);
            case 12013:
                return appContext.getString(R.string.business_isah_kPerimeterTrig);
            case 12014:
                return appContext.getString(R.string.business_isah_kPerimeterRest);
            case 12015:
                return appContext.getString(R.string.business_isah_kSilent24Trig);
            case 12016:
                return appContext.getString(R.string.business_isah_kSilent24rest);
            case 12017:
                return appContext.getString(R.string.business_isah_kAux24Trig);
            case 12018:
                return appContext.getString(R.string.business_isah_kAux24Rest);
            case 12019:
                return appContext.getString(R.string.business_isah_kVib24Trig);
            case 12020:
                return appContext.getString(R.string.business_isah_kVib24Rest);
            case 12021:
                return appContext.getString(R.string.business_isah_kSensorDemol);
            case 12022:
                return appContext.getString(R.string.business_isah_kSensorRecov);
            // Codes outside the 12xxx block, such as 13061 here and 13043 to 13045 and 10012
            // further down, are matched the same way; each case value must stay unique, since a
            // duplicate anywhere in the switch fails compilation.
            case 13061:
                return appContext.getString(R.string.business_isah_kVirtualZoneMedicalAlarm);
            case 12023:
                return appContext.getString(R.string.business_isah_kSoftEmergTrig);
            case 12024:
                return appContext.getString(R.string.business_isah_kSoftFireTrig);
            case 12025:
                return appContext.getString(R.string.business_isah_kSoftBanditTrig);
            case 12026:
                return appContext.getString(R.string.business_isah_kHostageReport);
            case 12027:
                return appContext.getString(R.string.business_isah_kDevTampering);
            case 12028:
                return appContext.getString(R.string.business_isah_kDevTamperRecov);
            case 12029:
                return appContext.getString(R.string.business_isah_kACDown);
            case 12030:
                return appContext.getString(R.string.business_isah_kACRecov);
            case 12031:
                return appContext.getString(R.string.business_isah_kLowBatVol);
            case 12032:
                return appContext.getString(R.string.business_isah_kNorBatVol);
            case 12033:
                return appContext.getString(R.string.business_isah_kTelDiscon);
            case 12034:
                return appContext.getString(R.string.business_isah_kTelRecov);
            case 12035:
                return appContext.getString(R.string.business_isah_kXBUSDiscon);
            case 12036:
                return appContext.getString(R.string.business_isah_kXBUSRecov);
            case 12037:
                return appContext.getString(R.string.business_isah_kKeyboardDisconn);
            case 12038:
                return appContext.getString(R.string.business_isah_kKeyboardRecov);
            case 12039:
                return appContext.getString(R.string.business_isah_kKBUSTrigDiscon);
            case 12040:
                return appContext.getString(R.string.business_isah_kKBUSTrigRecov);
            case 12041:
                return appContext.getString(R.string.business_isah_kAutoArmFail);
            case 12042:
                return appContext.getString(R.string.business_isah_kAutoDisarmFail);
            case 12043:
                return appContext.getString(R.string.business_isah_kWirelessExcep);
            case 12044:
                return appContext.getString(R.string.business_isah_kWirelessRecov);
            case 12045:
                return appContext.getString(R.string.business_isah_kSIMExcep);
            case 12046:
                return appContext.getString(R.string.business_isah_kSIMRecov);
            case 12047:
                return appContext.getString(R.string.business_isah_kHostReset);
            case 12048:
                return appContext.getString(R.string.business_isah_kAlarmDisarm);
            case 12049:
                return appContext.getString(R.string.business_isah_kArmingOut);
            case 12050:
                return appContext.getString(R.string.business_isah_kAutoDisarm);
            case 12051:
                return appContext.getString(R.string.business_isah_kAutoArm);
            case 12052:
                return appContext.getString(R.string.business_isah_kClearAlarmHostAlarm);
            case 12053:
                return appContext.getString(R.string.business_isah_kInstantArm);
            case 12054:
                return appContext.getString(R.string.business_isah_kKeyDisarm);
            case 12055:
                return appContext.getString(R.string.business_isah_kKeyArm);
            case 12056:
                return appContext.getString(R.string.business_isah_kArmingAtHome);
            case 12057:
                return appContext.getString(R.string.business_isah_kForcedArm);
            case 12058:
                return appContext.getString(R.string.business_isah_kBypassAlarm);
            case 12059:
                return appContext.getString(R.string.business_isah_kBypassRecov);
            case 12060:
                return appContext.getString(R.string.business_isah_kGrpBypass);
            case 12061:
                return appContext.getString(R.string.business_isah_kGrpBypassRecov);
            case 12062:
                return appContext.getString(R.string.business_isah_kManualRep);
            case 12063:
                return appContext.getString(R.string.business_isah_kTimingRep);
            case 12064:
                return appContext.getString(R.string.business_isah_kSingleDisarm);
            case 12065:
                return appContext.getString(R.string.business_isah_kSingleArm);
            // 12127 resolves to kSingleCancelArm, listed beside the single arm and disarm codes;
            // getAlarmPriority gives it its own value of 2.
            case 12127:
                return appContext.getString(R.string.business_isah_kSingleCancelArm);
            case 12066:
                return appContext.getString(R.string.business_isah_kKeypadLock);
            case 12067:
                return appContext.getString(R.string.business_isah_kKeypadUnlock);
            case 12068:
                return appContext.getString(R.string.business_isah_kPrinterOff);
            case 12069:
                return appContext.getString(R.string.business_isah_kPrinterOn);
            case 12070:
                return appContext.getString(R.string.business_isah_kInstantDisarm);
            case 12071:
                return appContext.getString(R.string.business_isah_kStayDisarm);
            case 12072:
                return appContext.getString(R.string.business_isah_kTriggerScheOn);
            case 12073:
                return appContext.getString(R.string.business_isah_kTriggerScheOff);
            case 12074:
                return appContext.getString(R.string.business_isah_kAcTrigFail);
            case 12075:
                return appContext.getString(R.string.business_isah_kDeacTrigFail);
            case 12076:
                return appContext.getString(R.string.business_isah_kEnterProgram);
            case 12077:
                return appContext.getString(R.string.business_isah_kExitProgram);
            case 12078:
                return appContext.getString(R.string.business_isah_kGPKDiscon);
            case 12079:
                return appContext.getString(R.string.business_isah_kGPKRecov);
            case 12080:
                return appContext.getString(R.string.business_isah_kMNKDiscon);
            case 12081:
                return appContext.getString(R.string.business_isah_kMNKRecov);
            case 12082:
                return appContext.getString(R.string.business_isah_kIPConflict);
            case 12083:
                return appContext.getString(R.string.business_isah_kIPRecov);
            case 12084:
                return appContext.getString(R.string.business_isah_kNetDiscon);
            case 12085:
                return appContext.getString(R.string.business_isah_kNetRecov);
            case 13043:
                return appContext.getString(R.string.business_isah_kSendEmailFail);
            case 13044:
                return appContext.getString(R.string.business_isah_kNetCameraDiscon);
            case 13045:
                return appContext.getString(R.string.business_isah_kNetCameraCon);
            case 12086:
                return appContext.getString(R.string.business_isah_kVMDRecov);
            case 10012:
                return appContext.getString(R.string.business_isah_kVideoloss);
            case 12087:
                return appContext.getString(R.string.business_isah_kTamperRecov);
            case 12088:
                return appContext.getString(R.string.business_isah_kVideoRecov);
            case 12089:
                return appContext.getString(R.string.business_isah_kViIOUnmatch);
            case 12090:
                return appContext.getString(R.string.business_isah_kViIORecov);
            case 12091:
                return appContext.getString(R.string.business_isah_kViInputExc);
            case 12092:
                return appContext.getString(R.string.business_isah_kViInputRecov);
            case 12093:
                return appContext.getString(R.string.business_isah_kHDDfull);
            case 12094:
                return appContext.getString(R.string.business_isah_kHDDfree);
            case 12095:
                return appContext.getString(R.string.business_isah_kHDDexception);
            case 12096:
                return appContext.getString(R.string.business_isah_kHDDRecov);
            case 12097:
                return appContext.getString(R.string.business_isah_kUploadPicFail);
            case 12098:
                return appContext.getString(R.string.business_isah_kDetOffline);
            case 12099:
                return appContext.getString(R.string.business_isah_kDetOnline);
            case 12100:
                return appContext.getString(R.string.business_isah_kDetLowBattery);
            case 12101:
                return appContext.getString(R.string.business_isah_kDetBatteryRecov);
            case 12102:
                return appContext.getString(R.string.business_isah_kZoneAddDet);
            case 12103:
                return appContext.getString(R.string.business_isah_kZoneDeleteDet);
            case 12104:
                return appContext.getString(R.string.business_isah_kWifiException);
            case 12105:
                return appContext.getString(R.string.business_isah_kWifiRecov);
            case 12106:
                return appContext.getString(R.string.business_isah_kRfException);
            case 12107:
                return appContext.getString(R.string.business_isah_kRfRecov);
            case 12121:
                return appContext.getString(R.string.business_isah_kEmergHelp);
            case 12122:
                return appContext.getString(R.string.business_isah_kEmergHelpRecov);
            case 12123:
                return appContext.getString(R.string.business_isah_kConsulting);
            case 12124:
                return appContext.getString(R.string.business_isah_kConsulted);
            case 12125:
                return appContext.getString(R.string.business_isah_kOverAlarm);
            case 12126:
                return appContext.getString(R.string.business_isah_kOverAlarmRecov);
            case 12129:
                return appContext.getString(R.string.business_isah_kBusOpen);
            case 12130:
                return appContext.getString(R.string.business_isah_kBusOpenRecov);
            case 12131:
                return appContext.getString(R.string.business_isah_kBusShort);
            case 12132:
                return appContext.getString(R.string.business_isah_kBusShortRecov);
            case 12133:
                return appContext.getString(R.string.business_isah_kExModuleExcep);
            case 12134:
                return appContext.getString(R.string.business_isah_kExModuleRecov);
            case 12135:
                return appContext.getString(R.string.business_isah_kExModuleLowVol);
            case 12136:
                return appContext.getString(R.string.business_isah_kExModuleVolRecov);
            case 12137:
                return appContext.getString(R.string.business_isah_kExModuleTamp);
            case 12138:
                return appContext.getString(R.string.business_isah_kExModuleTampRecov);
            case 12139:
                return appContext.getString(R.string.business_isah_kExModuleAcDown);
            case 12140:
                return appContext.getString(R.string.business_isah_kExModuleAcOn);
            case 12141:
                return appContext.getString(R.string.business_isah_kRepeaterTamp);
            case 12142:
                return appContext.getString(R.string.business_isah_kRepeaterTampRecov);
            case 12143:
                return appContext.getString(R.string.business_isah_kZoneOpenAlarm);
            case 12144:
                return appContext.getString(R.string.business_isah_kZoneShortAlarm);
            case 12145:
                return appContext.getString(R.string.business_isah_kTelConTest);
            case 12155:
                return appContext.getString(R.string.business_isah_kDelExModule);
            case 12156:
                return appContext.getString(R.string.business_isah_kAddExModule);
            case 12146:
                return appContext.getString(R.string.business_isah_kExModuleDiscon);
            case 12147:
                return appContext.getString(R.string.business_isah_kExModuleCon);
            case 12150:
                return appContext.getString(R.string.business_isah_kRepeaterDiscon);
            case 12151:
                return appContext.getString(R.string.business_isah_kRepeaterCon);
            case 12148:
                return appContext.getString(R.string.business_isah_kWlExModuleDiscon);
            case 12149:
                return appContext.getString(R.string.business_isah_kWlExModuleCon);
            case 12157:
                return appContext.getString(R.string.business_isah_kDelRepeater);
            case 12158:
                return appContext.getString(R.string.business_isah_kAddRepeater);
            case 12152:
                return appContext.getString(R.string.business_isah_kNetExceed);
            case 12128:
                return appContext.getString(R.string.business_isah_kBusQuery);
            case 12159:
                return appContext.getString(R.string.business_isah_kBusRegistration);
            case 12160:
                return appContext.getString(R.string.business_isah_kSirenTamp);
            case 12161:
                return appContext.getString(R.string.business_isah_kSirenTampRecov);
            case 12162:
                return appContext.getString(R.string.business_isah_kSirenDiscon);
            case 12163:
                return appContext.getString(R.string.business_isah_kSirenCon);
            case 12164:
                return appContext.getString(R.string.business_isah_kAddSiren);
            case 12165:
                return appContext.getString(R.string.business_isah_kDelSiren);
            case 12173:
                return appContext.getString(R.string.business_isah_kPersEmrgTrig);
            case 12174:
                return appContext.getString(R.string.business_isah_kPersEmrgRecover);
            case 12175:
                return appContext.getString(R.string.business_isah_kTheftAlarm);
            case 12176:
                return appContext.getString(R.string.business_isah_kTheftAlarmRecover);
            case 12177:
                return appContext.getString(R.string.business_isah_kGasLeakageAlarm);
            case 12178:
                return appContext.getString(R.string.business_isah_kGasLeakageAlarmRecover);
            case 12179:
                return appContext.getString(R.string.business_isah_kLateDisarm);
            case 12180:
                return appContext.getString(R.string.business_isah_kCellularDataDiscon);
            case 12181:
                return appContext.getString(R.string.business_isah_kCellularDataCon);
            case 12182:
                return appContext.getString(R.string.business_isah_kWirelessSirenLowVol);
            case 12183:
                return appContext.getString(R.string.business_isah_kWirelessSirenVolRecov);
            // Any value without a case lands here, for example 12108, which falls in the gap
            // between 12107 and 12121.
            default:
                return "";
        }
    }

    /**
     * Returns a device-category label by comparing alarmInputNo against the same event codes that
     * getAlarmMessage uses. A null context gives an empty string; any other unmatched value,
     * including codes unrelated to devices such as 12003, gives the kExpandedDevice label.
     * Example: 12149, whose message key is kWlExModuleCon, yields kOutputModule, while 12151
     * (kRepeaterCon) yields kRepeater.
     */
    public String getDeviceName(Context context, int alarmInputNo) {
        if (context == null) {
            return "";
        }

        Context appContext = context.getApplicationContext();

        switch (alarmInputNo) {
            case 12137:
            case 12138:
            case 12146:
            case 12147:
            case 12148:
            case 12149:
            case 12155:
            case 12156:
                // Covers the extension-module codes whose message keys are tamper and its restore,
                // wired and wireless disconnect and reconnect, and delete and add; other
                // extension-module codes such as 12133 to 12136, 12139 and 12140 are not listed
                // and reach the default label.
                return appContext.getString(R.string.business_isah_kOutputModule);

            case 12141:
            case 12142:
            case 12150:
            case 12151:
            case 12157:
            case 12158:
                // Repeater codes come in pairs: tamper and restore 12141 and 12142, disconnect and
                // connect 12150 and 12151, delete and add 12157 and 12158.
                return appContext.getString(R.string.business_isah_kRepeater);

            case 12160:
            case 12161:
            case 12162:
            case 12163:
            case 12164:
            case 12165:
                // The contiguous block 12160 to 12165 covers the siren tamper, connection and add
                // or delete codes; 12182 and 12183, whose keys name a wireless siren, are not
                // included and get the default label.
                return appContext.getString(R.string.business_isah_kSiren);

            default:
                return appContext.getString(R.string.business_isah_kExpandedDevice);
        }
    }

    /**
     * Returns 1 for trigger codes, a fixed value for four single codes, and 0 otherwise; none of
     * the four single codes is a trigger code, so the order of checks does not change any result.
     * Examples: 12005 gives 1, 12006 gives 0, 12021 gives 5 and 12022 gives 4, so the values do
     * not follow code order. No Context is needed.
     */
    public int getAlarmPriority(int alarmType) {
        if (isTriggerAlarm(alarmType)) {
            return 1;
        } else if (alarmType == 12127) {
            return 2;
        } else if (alarmType == 12052) {
            return 3;
        } else if (alarmType == 12021) {
            return 5;
        } else if (alarmType == 12022) {
            return 4;
        }

        // Every other value, including restore codes such as 12004 and any unknown value, falls
        // through to 0.
        return 0;
    }

    /**
     * Serializes with the shared mapper; on a JsonProcessingException the stack trace is printed
     * and an empty string is returned, which is not valid JSON and marks the failure to the
     * caller.
     */
    public static String toJson(AlarmJson info) {
        try {
            return mapper.writeValueAsString(info);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Parses into an AlarmJson with the shared mapper; malformed or mismatched input raises an
     * IOException (Jackson's JsonProcessingException is a subclass), which is printed and turned
     * into a null return, so callers need a null check.
     */
    public static AlarmJson fromJson(String json) {
        try {
            return mapper.readValue(json, AlarmJson.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * True only for the listed trigger codes; their restore codes are not listed, e.g. 12003 is
     * true and 12004 false. This switch is the sole source of the top tier in getAlarmPriority, so
     * a new trigger code must be added here to get the value 1.
     */
    private boolean isTriggerAlarm(int alarmType) {
        switch (alarmType) {
            // The odd codes 12003 through 12019 are the zone-type triggers whose message keys end
            // in Trig; 12021 is odd too but is excluded and gets its own value in
            // getAlarmPriority.
            case 12003:
            case 12005:
            case 12007:
            case 12009:
            case 12011:
            case 12013:
            case 12015:
            case 12017:
            case 12019:
            // 12023 to 12025 are the soft emergency, fire and bandit triggers, which have no
            // restore code in getAlarmMessage.
            case 12023:
            case 12024:
            case 12025:
            // These are the emergency-help, over-alarm, personal-emergency, theft and gas-leakage
            // alarms; their restore codes 12122, 12126, 12174, 12176 and 12178 are not listed and
            // give false.
            case 12121:
            case 12125:
            case 12173:
            case 12175:
            case 12177:
                return true;

            default:
                return false;
        }
    }
}
