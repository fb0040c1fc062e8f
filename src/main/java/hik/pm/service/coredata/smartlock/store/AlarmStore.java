/*
 * Turns lock alarm codes into localized text from the module's string resources.
 * getAlarmDescriptionWithAlarmType takes a numeric event code. getOpenDoorAlarmType and
 * getConfigChangedAlarmType take a sub-type written as a hex string and choose among unlock
 * methods or configuration changes. All three return an empty string for a null Context or for any
 * code without a case, so callers get the same result for unknown codes and a missing context. The
 * class holds no state apart from its lazily created singleton.
 */
package hik.pm.service.coredata.smartlock.store;

import android.content.Context;

import hik.pm.service.coredata.smartlock.R;

public class AlarmStore {

    /**
     * volatile makes a fully constructed instance visible to other threads once the field is
     * written, which the unlocked first check in getInstance relies on.
     */
    private static volatile AlarmStore mSingleton = null;

    private AlarmStore() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static AlarmStore getInstance() {
        if (mSingleton == null) {
            synchronized (AlarmStore.class) {
                if (mSingleton == null) {
                    mSingleton = new AlarmStore();
                }
            }
        }
        return mSingleton;
    }

    /**
     * Maps an event code to one string through a flat switch with exact matches. For example,
     * 10043 yields business_sl_kOpenDoorWithFingerprint, while 10042 has no case and yields an
     * empty string. The text follows whatever locale the resources resolve to.
     */
    public String getAlarmDescriptionWithAlarmType(Context context, int alarmType) {
        if (context == null) {
            return "";

        }
        // Resource lookups go through the application context taken from the argument; nothing
        // else is read from the caller's context.
        Context mContext = context.getApplicationContext();
        // Every case returns at once, so case order never affects the result. The handled codes
        // lie within 10004 to 10070, 12027 to 12120 and 13000 to 13050, with gaps in each range.
        switch (alarmType) {
            case 10064:
                // 10064 to 10068 are all handled, but 10066 sits with the door lock cases further
                // down; where a case is placed does not change its mapping.
                return mContext.getString(R.string.business_sl_kOpenLockDoor);
            case 10065:
                return mContext.getString(R.string.business_sl_kLockConfigChanged);
            case 10067:
                return mContext.getString(R.string.business_sl_kLockReset);
            case 10068:
                return mContext.getString(R.string.business_sl_kLockDataClear);
            case 10050:
                return mContext.getString(R.string.business_sl_kFingerprintInfoChange);
            case 10051:
                return mContext.getString(R.string.business_sl_kCardInfoChange);
            case 10052:
                return mContext.getString(R.string.business_sl_kPasswordInfoChange);
            case 10053:
                return mContext.getString(R.string.business_sl_kUserInfoChange);
            case 10054:
                return mContext.getString(R.string.business_sl_kSystemInfoChange);
            case 10055:
                return mContext.getString(R.string.business_sl_kAntiHijackingFingerprintAlarm);
            case 10056:
                return mContext.getString(R.string.business_sl_kAntiHijackingPasswordAlarm);
            case 10057:
                return mContext.getString(R.string.business_sl_kPryDoorAlarm);
            case 10058:
                return mContext.getString(R.string.business_sl_kDoorLockedAlarm);
            case 10059:
                return mContext.getString(R.string.business_sl_kLowBatteryAlarm);
            case 10060:
                return mContext.getString(R.string.business_sl_kBlacklistAlarm);
            case 10061:
                return mContext.getString(R.string.business_sl_kLockOffineAlarm);
            case 10043:
                // 10043 to 10049 reuse the resources that getOpenDoorAlarmType returns for hex
                // types 1, 2, 3, 6, 7, 8 and 9, in that order.
                return mContext.getString(R.string.business_sl_kOpenDoorWithFingerprint);
            case 10044:
                return mContext.getString(R.string.business_sl_kOpenDoorWithPassword);
            case 10045:
                return mContext.getString(R.string.business_sl_kOpenDoorWithCard);
            case 10046:
                return mContext.getString(R.string.business_sl_kOpenDoorWithRemoteCenter);
            case 10047:
                return mContext.getString(R.string.business_sl_kOpenDoorWithRemoteApp);
            case 10048:
                return mContext.getString(R.string.business_sl_kOpenDoorWithKey);
            case 10049:
                return mContext.getString(R.string.business_sl_kOpenDoorWithRemoteControl);
            // 10004 is the only handled code below 10043.
            case 10004:
                return mContext.getString(R.string.business_sl_kDoorSensorAlarm);
            case 10070:
                return mContext.getString(R.string.business_sl_kNotHomeMessage);
            case 13042:
                return mContext.getString(R.string.business_sl_kMultipleAuthenticationsOpenDoor);
            // The handled 12xxx codes are 12027, 12028 and 12104 to 12120, except 12106 and 12107,
            // which return an empty string.
            case 12027:
                return mContext.getString(R.string.business_sl_kEventHostDismantleAlarm);
            case 12028:
                return mContext.getString(R.string.business_sl_kEventHostDismantleResume);
            case 12104:
                return mContext.getString(R.string.business_sl_kEventNetBroken);
            case 12105:
                return mContext.getString(R.string.business_sl_kEventNetResume);
            case 12120:
                return mContext.getString(R.string.business_sl_kEventDoorOpenAbnormal);
            case 12108:
                return mContext.getString(R.string.business_sl_kDevTampering);
            case 12109:
                return mContext.getString(R.string.business_sl_kDevTamperRecov);
            //  读卡状态告警
            case 12110:
                return mContext.getString(R.string.business_sl_kEventCardReaderDismantleAlarm);
            case 12111:
                return mContext.getString(R.string.business_sl_kEventCardReaderDismantleResume);
            case 12112:
                return mContext.getString(R.string.business_sl_kEventCaseSensorAlarm);
            case 12113:
                return mContext.getString(R.string.business_sl_kEventCaseSensorResume);
            case 12114:
                return mContext.getString(R.string.business_sl_kEventSecurityModuleDismantleAlarm);
            case 12115:
                return mContext.getString(R.string.business_sl_kEventSecurityModuleDismantleResume);
            // 12116 returns the same resource as 12104, so the two codes produce identical text.
            case 12116:
                return mContext.getString(R.string.business_sl_kEventNetBroken);
            // Likewise, 12117 shares its text with 12105.
            case 12117:
                return mContext.getString(R.string.business_sl_kEventNetResume);
            case 12118:
                return mContext.getString(R.string.business_sl_kEventDevicePowerOn);
            case 12119:
                return mContext.getString(R.string.business_sl_kEventDevicePowerOff);
            case 13000:
                return mContext.getString(R.string.business_sl_kDoorUnClosed);
            case 13001:
                return mContext.getString(R.string.business_sl_kOpenDoorWithTmpPwd);
            case 13002:
                return mContext.getString(R.string.business_sl_kUserInfoAdded);
            case 13003:
                return mContext.getString(R.string.business_sl_kUserInfoDeleted);
            case 13004:
                return mContext.getString(R.string.business_sl_kCustomUserInfoNameChanged);
            case 13005:
                return mContext.getString(R.string.business_sl_kControlInfoChanged);
            case 13006:
                return mContext.getString(R.string.business_sl_kControlAllUsersInfoClear);
            case 13007:
                return mContext.getString(R.string.business_sl_kAllUserInfoClear);
            case 13008:
                return mContext.getString(R.string.business_sl_kAllNormalUserFingerprintClear);
            case 13009:
                return mContext.getString(R.string.business_sl_kAllCardClear);
            case 13010:
                return mContext.getString(R.string.business_sl_kAllPasswordClear);
            case 13011:
                return mContext.getString(R.string.business_sl_kAddFingerprint);
            case 13012:
                return mContext.getString(R.string.business_sl_kDeleteFringerprint);
            case 13013:
                return mContext.getString(R.string.business_sl_kAddPassword);
            case 13014:
                return mContext.getString(R.string.business_sl_kDeletePassword);
            case 13015:
                return mContext.getString(R.string.business_sl_kAddCard);
            case 13016:
                return mContext.getString(R.string.business_sl_kDeleteCard);
            case 13017:
                return mContext.getString(R.string.business_sl_kNetworkStatusChanged);
            case 13018:
                return mContext.getString(R.string.business_sl_kNetworkDataCleared);
            case 13019:
                return mContext.getString(R.string.business_sl_kMasterUsersCleared);
            case 13020:
                return mContext.getString(R.string.business_sl_kVisitorsCleared);
            case 13021:
                return mContext.getString(R.string.business_sl_kRemainOpenModeChanged);
            case 13022:
                return mContext.getString(R.string.business_sl_kFailedFingerprintAttempts);
            case 13023:
                return mContext.getString(R.string.business_sl_kFailedCardReadingAttempts);
            case 13024:
                return mContext.getString(R.string.business_sl_OpensDoorWithMultipleAuthentications);

            //  门锁告警
            case 10066:
                return mContext.getString(R.string.business_sl_kDoorBellAlarm);
            // These continue the run that starts at 13000 above, so every code from 13000 to 13033
            // is handled; after that only 13042 and 13046 to 13050 are, and codes in the gaps
            // return an empty string.
            case 13025:
                return mContext.getString(R.string.business_sl_kDoorLockMagneticTamperingAlarm);
            case 13026:
                return mContext.getString(R.string.business_sl_kDoorLockMagneticTamperProofRestored);
            case 13027:
                return mContext.getString(R.string.business_sl_kDoorLockMagneticSensorAlarm);
            case 13028:
                return mContext.getString(R.string.business_sl_kDoorLockMagneticSensorRestored);
            case 13029:
                return mContext.getString(R.string.business_sl_kPirDetectorTamperingAlarm);
            case 13030:
                return mContext.getString(R.string.business_sl_kPirDetectorTamperProofRestored);
            case 13031:
                return mContext.getString(R.string.business_sl_kPirDetectorAlarm);
            case 13032:
                return mContext.getString(R.string.business_sl_kPirDetectorRestored);
            case 13033:
                return mContext.getString(R.string.business_sl_kBleOpenDoor);
            case 13046:
                return mContext.getString(R.string.business_sl_kDoorLockHandleTampered);
            case 13047:
                return mContext.getString(R.string.business_sl_kDoorLockFingerprintScannerMismatch);
            case 13048:
                return mContext.getString(R.string.business_sl_kDoorLockArmed);
            case 13049:
                return mContext.getString(R.string.business_sl_kDoorLockDisarmed);
            case 13050:
                return mContext.getString(R.string.business_sl_kDoorLockFailedDualAuthenticationAttempts);

            // Codes without a case, including zero and negative values, return an empty string
            // rather than null.
            default:
                return "";

        }
    }

    /**
     * Decodes an unlock-method sub-type into text; the handled values run from 1 to 23, written
     * "0x01" to "0x17".
     */
    public String getOpenDoorAlarmType(Context context, String alarmType) {
        String typeStr = "";
        // The context check comes first, so a null context returns an empty string even when
        // alarmType would not parse.
        if (context == null) {
            return typeStr;
        }
        Context mContext = context.getApplicationContext();
        // alarm type arrives as a hex string, optionally prefixed with "0x"
        int type;
        try {
            // The digits are always read as base 16, even without a prefix. "17" parses to 23 and
            // selects business_sl_kOpenDoorCardPlusFringerprint, and "0x0A" becomes "0A", which is
            // 10 and selects business_sl_kOpenDoorWithFingerprintAndPswd. Only a lowercase "0x" is
            // stripped, so "0X0A" fails to parse.
            type = Integer.parseInt(alarmType.replace("0x", ""), 16);
        } catch (NumberFormatException e) {
            // Non-hex text, an empty string and values beyond the int range, such as "0x80000000",
            // end here with an empty string, the same result as an unhandled code.
            return typeStr;
        }
        // typeStr keeps its empty starting value when no case matches, including a parsed 0 or a
        // negative value such as "-1".
        switch (type) {
            case 1:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorWithFingerprint);
                break;
            case 2:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorWithPassword);
                break;
            case 3:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorWithCard);
                break;
            case 4:
                // Types 4 and 5 have no counterpart among the door-opening codes 10043 to 10049 of
                // the numeric table; their resources are used only here.
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorWithAntiHijackingFingerprint);
                break;
            case 5:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorWithAntiHijackingPassword);
                break;
            case 6:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorWithRemoteCenter);
                break;
            case 7:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorWithRemoteApp);
                break;
            case 8:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorWithKey);
                break;
            case 9:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorWithRemoteControl);
                break;
            case 10:
                // Because of the base-16 reading, decimal-looking input in this range diverges
                // from its decimal value: "12" is read as 18 and selects
                // business_sl_kOpenDoorPasswordPlusPassword.
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorWithFingerprintAndPswd);
                break;
            case 11:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorWithCardAndPswd);
                break;
            case 12:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorWithDoubleFingerprint);
                break;
            case 13:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorWithAtjkAndFingerprint);
                break;
            case 14:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorWithAtjkFingerprintAndPswd);
                break;
            case 15:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorWithAtjkFingerprintAndAtjkPswd);
                break;
            case 16:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorWithDoubleAtjkFingerprint);
                break;
            case 17:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorWithAtjkPswdAndCard);
                break;
            case 18:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorPasswordPlusPassword);
                break;
            case 19:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorPasswordPlusFingerprint);
                break;
            case 20:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorPasswordPlusCard);
                break;
            case 21:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorFingerprintPlusCard);
                break;
            case 22:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorCardPlusCard);
                break;
            case 23:
                typeStr = mContext.getString(R.string.business_sl_kOpenDoorCardPlusFringerprint);
                break;
            default:
                break;

        }
        // The result is either empty or the one resource string chosen by the switch.
        return typeStr;

    }

    /**
     * Parsed the same way as getOpenDoorAlarmType: a hex string, optional "0x"; bad input gives
     * "". Handled values run from 1 to 14, which is "0x01" to "0x0E".
     */
    public String getConfigChangedAlarmType(Context context, String alarmType) {
        String typeStr = "";
        if (context == null) {
            return typeStr;
        }
        Context mContext = context.getApplicationContext();
        // alarm type arrives as a hex string, optionally prefixed with "0x"
        int type;
        try {
            // As in the other parser, "10" without a prefix is 16, which no case handles, so ten
            // has to be sent as "0x0A" or "A".
            type = Integer.parseInt(alarmType.replace("0x", ""), 16);
        } catch (NumberFormatException e) {
            return typeStr;
        }
        // Each case picks a resource that the numeric table also uses: types 1 to 4 share text
        // with codes 10050 to 10053, and types 6 to 14 share text with codes 13002 to 13010, in
        // order.
        switch (type) {
            case 1:
                typeStr = mContext.getString(R.string.business_sl_kFingerprintInfoChange);
                break;
            case 2:
                typeStr = mContext.getString(R.string.business_sl_kCardInfoChange);
                break;
            case 3:
                typeStr = mContext.getString(R.string.business_sl_kPasswordInfoChange);
                break;
            case 4:
                typeStr = mContext.getString(R.string.business_sl_kUserInfoChange);
                break;
            // Type 5 returns the same text as type 4.
            case 5:
                typeStr = mContext.getString(R.string.business_sl_kUserInfoChange);
                break;
            case 6:
                typeStr = mContext.getString(R.string.business_sl_kUserInfoAdded);
                break;
            case 7:
                typeStr = mContext.getString(R.string.business_sl_kUserInfoDeleted);
                break;
            case 8:
                typeStr = mContext.getString(R.string.business_sl_kCustomUserInfoNameChanged);
                break;
            case 9:
                typeStr = mContext.getString(R.string.business_sl_kControlInfoChanged);
                break;
            case 10:
                typeStr = mContext.getString(R.string.business_sl_kControlAllUsersInfoClear);
                break;
            case 11:
                typeStr = mContext.getString(R.string.business_sl_kAllUserInfoClear);
                break;
            case 12:
                typeStr = mContext.getString(R.string.business_sl_kAllNormalUserFingerprintClear);
                break;
            case 13:
                typeStr = mContext.getString(R.string.business_sl_kAllCardClear);
                break;
            case 14:
                typeStr = mContext.getString(R.string.business_sl_kAllPasswordClear);
                break;

            default:
                break;

        }
        return typeStr;
    }
}
