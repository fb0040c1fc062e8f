/*
 * Maps device model strings to a display-name string resource and an icon resource, with one
 * nested enum per device family. Every enum holds the same three fields, set once by its
 * constructor and exposed through getters and setters. Six of the families add a static check that
 * walks values() in declaration order and compares each stored model string with equals. A match
 * therefore needs the exact, case-sensitive string, and a null argument matches nothing. The
 * smart-home family also turns a model string into an icon (with a default when nothing matches)
 * or into its constant, and it reports each constant's declaration index.
 */
package hik.pm.service.adddevice.common.constant;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import hik.pm.service.adddevice.R;

/**
 * Acts only as a namespace: it declares no fields or methods of its own, so all use goes through
 * the nested enums, their constants and their static methods.
 */
public class SmartDeviceTypeConstant {

    /**
     * 智能家居设备
     */
    public enum SmartDeviceType {
        /**
         * Each main switch and its auxiliary counterpart share one icon but have their own
         * description strings, so only the model string and the description tell them apart.
         * Declaration order matters here because getPosition reports it.
         */
        DEVICE_TYPE_SWITCH_1("DS-KCS101-ZM",R.string.service_ad_kSwitch_1,R.mipmap.service_ad_switch_1),
        DEVICE_TYPE_AUXILIARY_SWITCH_1("DS-KCS101-ZS",R.string.service_ad_kAuxiliary_switch_1,R.mipmap.service_ad_switch_1),
        DEVICE_TYPE_SWITCH_2("DS-KCS102-ZM",R.string.service_ad_kSwitch_2,R.mipmap.service_ad_switch_2),
        DEVICE_TYPE_AUXILIARY_SWITCH_2("DS-KCS102-ZS",R.string.service_ad_kAuxiliary_switch_2,R.mipmap.service_ad_switch_2),
        DEVICE_TYPE_SWITCH_3("DS-KCS103-ZM",R.string.service_ad_kSwitch_3,R.mipmap.service_ad_switch_3),
        DEVICE_TYPE_AUXILIARY_SWITCH_3("DS-KCS103-ZS",R.string.service_ad_kAuxiliary_switch_3,R.mipmap.service_ad_switch_3),

        /**
         * Sits at index 6 in declaration order. Moving it, or adding a constant above it, changes
         * what getPosition returns for it and for every later constant.
         */
        DEVICE_TYPE_ADJUST_SWITCH("DS-KCS201-Z",R.string.service_ad_kAdjust_switch,R.mipmap.service_ad_adjuct_switch),

        /**
         * The two sockets differ in all three values, so each can be told apart by model string,
         * description and icon alike.
         */
        DEVICE_TYPE_SOCKET_16A("DS-KCE102-Z",R.string.service_ad_kSmartSocket_1,R.mipmap.service_ad_socket_1),
        DEVICE_TYPE_SOCKET_10A("DS-KCE101-ZU",R.string.service_ad_kSmartSocket_2,R.mipmap.service_ad_socket_2),

        /**
         * The main and auxiliary curtain switches share the curtain icon, the same pattern as the
         * switch pairs above.
         */
        DEVICE_TYPE_CURTAIN("DS-KCW101-ZM",R.string.service_ad_kCurtain_Switch,R.mipmap.service_ad_curtain),
        DEVICE_TYPE_AUXILIARY_CURTAIN("DS-KCW101-ZS",R.string.service_ad_kAuxiliary_Curtain_Switch,R.mipmap.service_ad_curtain),

        DEVICE_TYPE_AIRCOND("DS-KCV101-ZC",R.string.service_ad_kAircond,R.mipmap.service_ad_aircond),
        DEVICE_TYPE_VENTILATION_SYSTEMS("DS-KCV201-Z",R.string.service_ad_kVentilation_systems,R.mipmap.service_ad_ventilation_systems),
        DEVICE_TYPE_HEAT_COOL("DS-KCV301-Z",R.string.service_ad_kHeat_cool,R.mipmap.service_ad_heat_cool),
        /**
         * The last constant, at index 14, so the smart-home family has fifteen positions, numbered
         * 0 through 14.
         */
        DEVICE_TYPE_SCENE_SWITCH("DS-KCS301-Z",R.string.service_ad_kScene_Switch,R.mipmap.service_ad_scene_switch);

        /**
         * The only key every lookup in this enum compares against. If two constants held the same
         * string, a lookup would always return the one declared first.
         */
        private String mDeviceType;
        /**
         * Holds an R.string id, not text. Resolve it through Android resources before showing it.
         * The annotation lets lint flag an id of the wrong resource type.
         */
        @StringRes
        private int mDescriptionRes;
        @DrawableRes
        private int mIconRes;

        /**
         * Runs once for each constant when the enum class is initialized, and stores the three
         * values exactly as written in that constant's declaration.
         */
        SmartDeviceType(String deviceType, @StringRes int descriptionRes, @DrawableRes int iconRes) {
            this.mDeviceType = deviceType;
            this.mDescriptionRes = descriptionRes;
            this.mIconRes = iconRes;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        /**
         * An enum constant is a single shared instance. Changing its model string here changes
         * what getDeviceSourceId, isSmartDeviceType and getDeviceEnum compare against for the rest
         * of the process.
         */
        public void setDeviceType(String deviceType) {
            this.mDeviceType = deviceType;
        }

        public int getDescriptionRes() {
            return mDescriptionRes;
        }

        /**
         * Also affects every later reader of this constant, for the same reason the model-string
         * setter does.
         */
        public void setDescriptionRes(int descriptionRes) {
            this.mDescriptionRes = descriptionRes;
        }

        public int getIconRes() {
            return mIconRes;
        }

        /**
         * Replacing the icon of a constant also changes what getDeviceSourceId returns for that
         * constant's model string.
         */
        public void setIconRes(int iconRes) {
            this.mIconRes = iconRes;
        }

        /**
         * Walks the constants in declaration order and returns the icon of the first one whose
         * model string equals the argument exactly. For example, "DS-KCS102-ZS" gives
         * service_ad_switch_2. An unknown string, a differently cased string or null falls through
         * to the default icon.
         */
        public static int getDeviceSourceId(String deviceType){
            for (SmartDeviceType ds:SmartDeviceType.values()) {
                // Calling equals on the stored string means a null argument just compares false,
                // so the loop runs to the end without throwing.
                if (ds.getDeviceType().equals(deviceType)) {
                    return ds.getIconRes();
                }
            }
            //未匹配到型号时返回默认图标
            return R.mipmap.service_ad_switch_1;
        }

        /**
         * Runs the same exact-match scan as getDeviceSourceId but only reports whether a match
         * exists. Use it to tell a real match from the fallback, because the fallback icon is also
         * the icon of DEVICE_TYPE_SWITCH_1 and DEVICE_TYPE_AUXILIARY_SWITCH_1.
         */
        public static boolean isSmartDeviceType(String deviceType){
            for (SmartDeviceType ds:SmartDeviceType.values()) {
                if (ds.getDeviceType().equals(deviceType)) {
                    return true;
                }
            }
            // Reached for any string that equals none of the fifteen keys, including null and
            // strings that differ only in letter case.
            return false;
        }

        /**
         * Returns the first constant whose model string equals the argument. It returns null when
         * none does, including for a null argument, so callers must check the result before using
         * it.
         */
        public static SmartDeviceType getDeviceEnum(String deviceType){
            for (SmartDeviceType ds:SmartDeviceType.values()) {
                if (ds.getDeviceType().equals(deviceType)) {
                    return ds;
                }
            }
            return null;
        }

        /**
         * Counts constants in values() order until it reaches this one, so the result equals
         * ordinal(). For example, DEVICE_TYPE_SWITCH_1 gives 0, DEVICE_TYPE_SOCKET_16A gives 7 and
         * DEVICE_TYPE_SCENE_SWITCH gives 14.
         */
        public int getPosition() {
            int index = 0;
            for(SmartDeviceType type : SmartDeviceType.values()) {
                // Compares by identity, which is exact for enum constants because each one exists
                // only once.
                if (type == this) {
                    return index;
                } else {
                    ++index;
                }
            }
            return 0;
        }
    }

    /**
     * 智能锁
     */
    public enum SmartLockDeviceType {

        /**
         * The same model string, description and icon also appear as
         * SmartNetBoxDeviceType.SMART_NET_BOX. For "DS-LN2S", both isSmartLockType and
         * isNetBoxType return true, so a caller that tests both families finds a match in each.
         */
        SMART_NET_BOX("DS-LN2S",R.string.service_ad_kSmartNetBox,R.mipmap.service_ad_gateway),
        SMARTLOCK_L2("DS-L2",R.string.service_ad_kSmartLock_L2,R.mipmap.service_ad_smartlock_l2),
        SMARTLOCK_L5("DS-L5",R.string.service_ad_kSmartLock_L5,R.mipmap.service_ad_smartlock_l5);

        /**
         * The key for isSmartLockType. Keep it in step with the net-box family if the shared
         * "DS-LN2S" entry is meant to stay identical in both.
         */
        private String mDeviceType;
        @StringRes
        private int mDescriptionRes;
        @DrawableRes
        private int mIconRes;

        /**
         * Stores the values given in each of the three constant declarations above.
         */
        SmartLockDeviceType(String deviceType, @StringRes int descriptionRes, @DrawableRes int iconRes) {
            this.mDeviceType = deviceType;
            this.mDescriptionRes = descriptionRes;
            this.mIconRes = iconRes;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        /**
         * Changing the model string of the shared-key constant here does not change
         * SmartNetBoxDeviceType.SMART_NET_BOX, because the two enums hold separate fields.
         */
        public void setDeviceType(String deviceType) {
            this.mDeviceType = deviceType;
        }

        public int getDescriptionRes() {
            return mDescriptionRes;
        }

        public void setDescriptionRes(int descriptionRes) {
            this.mDescriptionRes = descriptionRes;
        }

        public int getIconRes() {
            return mIconRes;
        }

        public void setIconRes(int iconRes) {
            this.mIconRes = iconRes;
        }

        /**
         * Exact match over three keys. For example, "DS-L5" returns true, while "DS-L5-X" or
         * "ds-l5" returns false.
         */
        public static boolean isSmartLockType(String deviceType){
            for (SmartLockDeviceType ds:SmartLockDeviceType.values()) {
                if (ds.getDeviceType().equals(deviceType)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * NB物联网安防设备
     */
    public enum IntelligentFireControl {
        /**
         * The four gas entries share one icon and differ only in model string and description. The
         * two video smoke detectors also share an icon, as do the two cameras.
         */
        METHANE("NP-Q1T",R.string.service_ad_kMethane,R.mipmap.service_ad_device_combustible_gas),
        PROPANE("NP-Q1Y",R.string.service_ad_kPropane,R.mipmap.service_ad_device_combustible_gas),
        METHANE_JT("JT-HK200-WI",R.string.service_ad_kMethaneJT,R.mipmap.service_ad_device_combustible_gas),
        PROPANE_JY("JY-HK200-WI",R.string.service_ad_kPropaneJY,R.mipmap.service_ad_device_combustible_gas),
        VIDEOSMOKEDETECTOR("NP-FVY1",R.string.service_kVideoSmokeDetector,R.mipmap.service_ad_video_smoke),
        VIDEOSMOKEDETECTOR_Y("NP-V1Y",R.string.service_kVideoSmokeDetectorY,R.mipmap.service_ad_video_smoke),
        INTELLIGENTCAMERA("NP-FVW1",R.string.service_kIntelligentCamera,R.mipmap.service_ad_intelligent_camera),
        INTELLIGENTCAMERA_W("NP-V1W",R.string.service_kIntelligentCameraW,R.mipmap.service_ad_intelligent_camera);

        /**
         * This enum declares no static lookup. Matching a model string against it means scanning
         * values() and comparing with getDeviceType(), as the other families do.
         */
        private String mDeviceType;
        @StringRes
        private int mDescriptionRes;
        @DrawableRes
        private int mIconRes;

        /**
         * Each constant passes the same three kinds of values as in the other families, so code
         * written for one family's getters fits this one.
         */
        IntelligentFireControl(String deviceType, @StringRes int descriptionRes, @DrawableRes int iconRes) {
            this.mDeviceType = deviceType;
            this.mDescriptionRes = descriptionRes;
            this.mIconRes = iconRes;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        /**
         * As with every setter in this file, the change lasts for the process and is seen by every
         * holder of the constant.
         */
        public void setDeviceType(String deviceType) {
            this.mDeviceType = deviceType;
        }

        public int getDescriptionRes() {
            return mDescriptionRes;
        }

        public void setDescriptionRes(int descriptionRes) {
            this.mDescriptionRes = descriptionRes;
        }

        public int getIconRes() {
            return mIconRes;
        }

        public void setIconRes(int iconRes) {
            this.mIconRes = iconRes;
        }
    }

    /**
     * 门禁设备
     */
    public enum AccessControlDeviceType {
        /**
         * The three access-control models each have their own description and icon, so any of the
         * three values identifies the constant.
         */
        VIDEO_ACCESS_CONTROL_500("DS-K1T500",R.string.service_ad_kVideoAccessControl_500,R.mipmap.service_ad_device_video_access_1),
        VIDEO_ACCESS_CONTROL_501("DS-K1T501",R.string.service_ad_kVideoAccessControl_501,R.mipmap.service_ad_device_video_access_2),
        NORMAL_ACCESS_CONTROL_801("DS-K1A80",R.string.service_ad_kNormalAccessControl_801,R.mipmap.service_ad_device_normal_access);

        private String mDeviceType;
        @StringRes
        private int mDescriptionRes;
        @DrawableRes
        private int mIconRes;

        /**
         * Stores the model string used by isAccessControlType, along with the two resource ids.
         */
        AccessControlDeviceType(String deviceType, @StringRes int descriptionRes, @DrawableRes int iconRes) {
            this.mDeviceType = deviceType;
            this.mDescriptionRes = descriptionRes;
            this.mIconRes = iconRes;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        public void setDeviceType(String deviceType) {
            this.mDeviceType = deviceType;
        }

        public int getDescriptionRes() {
            return mDescriptionRes;
        }

        public void setDescriptionRes(int descriptionRes) {
            this.mDescriptionRes = descriptionRes;
        }

        public int getIconRes() {
            return mIconRes;
        }

        public void setIconRes(int iconRes) {
            this.mIconRes = iconRes;
        }

        /**
         * Exact, case-sensitive match over three keys. For example, "DS-K1A80" returns true, while
         * the longer "DS-K1A801" returns false because it is not equal to any stored string.
         */
        public static boolean isAccessControlType(String deviceType){
            for (AccessControlDeviceType ds:AccessControlDeviceType.values()) {
                if (ds.getDeviceType().equals(deviceType)) {
                    return true;
                }
            }
            return false;
        }
    }

    public enum SmartIntercomDeviceType {
        /**
         * Declaration order has no effect on the result of isIntercomType, because every key is
         * distinct and the scan stops only on an exact match.
         */
        INTERCOM_DEVICE_TYPE_2200("DS-KH2200",R.string.service_ad_kIntercom_2200,R.mipmap.service_ad_device_indoor_2200),
        INTERCOM_DEVICE_TYPE_2220("DS-KH2220",R.string.service_ad_kIntercom_2220,R.mipmap.service_ad_device_indoor_2220),
        INTERCOM_DEVICE_TYPE_3000("DS-KH3000",R.string.service_ad_kIntercom_3000,R.mipmap.service_ad_device_indoor_3000),
        INTERCOM_DEVICE_TYPE_3010("DS-KH3010",R.string.service_ad_kIntercom_3010,R.mipmap.service_ad_device_indoor_3010),
        INTERCOM_DEVICE_TYPE_6300A("DS-KH6300A",R.string.service_ad_kIntercom_6300A,R.mipmap.service_ad_device_indoor_6300a),
        /**
         * This constant stores "DS-KH6310" without the trailing A found in its name, so only that
         * exact string matches it in isIntercomType.
         */
        INTERCOM_DEVICE_TYPE_6310A("DS-KH6310",R.string.service_ad_kIntercom_6310,R.mipmap.service_ad_device_indoor_6310),
        INTERCOM_DEVICE_TYPE_6320("DS-KH6320",R.string.service_ad_kIntercom_6320,R.mipmap.service_ad_device_indoor_6320),
        INTERCOM_DEVICE_TYPE_6330("DS-KH6330",R.string.service_ad_kIntercom_6330,R.mipmap.service_ad_device_indoor_6330),
        INTERCOM_DEVICE_TYPE_6502("DS-KH6502",R.string.service_ad_kIntercom_6502,R.mipmap.service_ad_device_indoor_6502),
        INTERCOM_DEVICE_TYPE_8301("DS-KH8301",R.string.service_ad_kIntercom_8301,R.mipmap.service_ad_device_indoor_8301),
        INTERCOM_DEVICE_TYPE_8330("DS-KH8330",R.string.service_ad_kIntercom_8330,R.mipmap.service_ad_device_indoor_8330),
        INTERCOM_DEVICE_TYPE_8340("DS-KH8340",R.string.service_ad_kIntercom_8340,R.mipmap.service_ad_device_indoor_8340),
        INTERCOM_DEVICE_TYPE_8350("DS-KH8350",R.string.service_ad_kIntercom_8350,R.mipmap.service_ad_device_indoor_8350),
        INTERCOM_DEVICE_TYPE_8501A("DS-KH8501A",R.string.service_ad_kIntercom_8501A,R.mipmap.service_ad_device_indoor_8501a),
        INTERCOM_DEVICE_TYPE_8512("DS-KH8512",R.string.service_ad_kIntercom_8512,R.mipmap.service_ad_device_indoor_8512),
        INTERCOM_DEVICE_TYPE_8520("DS-KH8520",R.string.service_ad_kIntercom_8520,R.mipmap.service_ad_device_indoor_8520),

        /**
         * These two constants reuse the 8520 and 6320 icons while keeping their own description
         * strings.
         */
        Intercom_device_type_9300("DS-KH9300",R.string.service_ad_kIntercom_9300,R.mipmap.service_ad_device_indoor_8520),
        Intercom_device_type_9500("DS-KH9500",R.string.service_ad_kIntercom_9500,R.mipmap.service_ad_device_indoor_6320);


        /**
         * The key compared by isIntercomType. All eighteen constants in this enum hold different
         * strings.
         */
        private String mDeviceType;
        @StringRes
        private int mDescriptionRes;
        @DrawableRes
        private int mIconRes;

        /**
         * Unlike the other constructors, this one writes the fields without this., which makes no
         * difference because the parameters have different names.
         */
        SmartIntercomDeviceType(String deviceType, @StringRes int descriptionRes, @DrawableRes int iconRes) {
            mDeviceType = deviceType;
            mDescriptionRes = descriptionRes;
            mIconRes = iconRes;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        public void setDeviceType(String deviceType) {
            mDeviceType = deviceType;
        }

        public int getDescriptionRes() {
            return mDescriptionRes;
        }

        public void setDescriptionRes(int descriptionRes) {
            mDescriptionRes = descriptionRes;
        }

        public int getIconRes() {
            return mIconRes;
        }

        public void setIconRes(int iconRes) {
            mIconRes = iconRes;
        }

        /**
         * Scans all eighteen constants for an exact match. For example, "DS-KH8520" returns true,
         * and "DS-KH6310A" returns false because the matching constant stores "DS-KH6310".
         */
        public static boolean isIntercomType(String deviceType){
            for (SmartIntercomDeviceType ds:SmartIntercomDeviceType.values()) {
                if (ds.getDeviceType().equals(deviceType)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 网关
     */
    public enum SmartNetBoxDeviceType {
        /**
         * The only constant, with the same key, description and icon as
         * SmartLockDeviceType.SMART_NET_BOX.
         */
        SMART_NET_BOX("DS-LN2S",R.string.service_ad_kSmartNetBox,R.mipmap.service_ad_gateway);

        private String mDeviceType;
        @StringRes
        private int mDescriptionRes;
        @DrawableRes
        private int mIconRes;

        /**
         * Stores the values that isNetBoxType compares against and that callers display.
         */
        SmartNetBoxDeviceType(String deviceType, @StringRes int descriptionRes, @DrawableRes int iconRes) {
            this.mDeviceType = deviceType;
            this.mDescriptionRes = descriptionRes;
            this.mIconRes = iconRes;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        public void setDeviceType(String deviceType) {
            this.mDeviceType = deviceType;
        }

        public int getDescriptionRes() {
            return mDescriptionRes;
        }

        public void setDescriptionRes(int descriptionRes) {
            this.mDescriptionRes = descriptionRes;
        }

        public int getIconRes() {
            return mIconRes;
        }

        public void setIconRes(int iconRes) {
            this.mIconRes = iconRes;
        }

        /**
         * With a single constant, this returns true only for the exact string "DS-LN2S".
         */
        public static boolean isNetBoxType(String deviceType){
            for (SmartNetBoxDeviceType ds:SmartNetBoxDeviceType.values()) {
                if (ds.getDeviceType().equals(deviceType)) {
                    return true;
                }
            }
            return false;
        }
    }

    //报警主机
    public enum AlarmHostDeviceType {
        /**
         * The keys are short model-string heads such as "DS-PWA" and "DS-PW". These are separate
         * keys here: one being a prefix of the other has no effect, because matching is by
         * equality.
         */
        AXIOM_HUB_ALARM_HOST("DS-PWA",R.string.service_ad_kAxiomHubAlarmHost,R.mipmap.service_ad_device_hub_host),
        AXIOM_HYBRID_ALARM_HOST("DS-PHA",R.string.service_ad_kAxiomHybridAlarmHost,R.mipmap.service_ad_device_hybrid_host),
        /**
         * The RW and PW wireless hosts share one icon but have separate descriptions.
         */
        WIRELESS_ALARM_HOST_RW("DS-RW",R.string.service_ad_kWirelessAlarmHost,R.mipmap.service_ad_device_wireless_host),
        WIRELESS_ALARM_HOST_PW("DS-PW",R.string.service_ad_kPWWirelessAlarmHost,R.mipmap.service_ad_device_wireless_host),
        VIDEO_ALARM_HOST("DS-19S",R.string.service_ad_kVideoAlarmHost,R.mipmap.service_ad_device_video_host),
        /**
         * The two emergency hosts have different keys, descriptions and icons.
         */
        EMERGENCY_ALARM_HOST("DS-PEA1S",R.string.service_ad_kEmergencyAlarmHost,R.mipmap.service_ad_device_emergency),
        EMERGENCY_N_ALARM_HOST("DS-PEA20",R.string.service_ad_kEmergencyNAlarmHost,R.mipmap.service_ad_device_emergency_nomal);

        private String mDeviceType;
        @StringRes
        private int mDescriptionRes;
        @DrawableRes
        private int mIconRes;

        /**
         * Stores each host's key, the one isAlarmHostType compares with equals.
         */
        AlarmHostDeviceType(String deviceType, @StringRes int descriptionRes, @DrawableRes int iconRes) {
            this.mDeviceType = deviceType;
            this.mDescriptionRes = descriptionRes;
            this.mIconRes = iconRes;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        public void setDeviceType(String deviceType) {
            this.mDeviceType = deviceType;
        }

        public int getDescriptionRes() {
            return mDescriptionRes;
        }

        public void setDescriptionRes(int descriptionRes) {
            this.mDescriptionRes = descriptionRes;
        }

        public int getIconRes() {
            return mIconRes;
        }

        public void setIconRes(int iconRes) {
            this.mIconRes = iconRes;
        }

        /**
         * Returns true only when the argument equals one of the seven stored keys. For example,
         * "DS-PW" is true, while a longer string that merely starts with "DS-PW" is false.
         */
        public static boolean isAlarmHostType(String deviceType){
            for (AlarmHostDeviceType ds:AlarmHostDeviceType.values()) {
                if (ds.getDeviceType().equals(deviceType)) {
                    return true;
                }
            }
            return false;
        }
    }

    /*
    * 扩展设备
    * */
    public enum ExpandDeviceType {
        /**
         * Extension devices, with no static lookup declared in this enum. Each constant has its
         * own description and icon.
         */
        WIRELESS_REPEATER("DS-PM-WR",R.string.service_ad_kRepeater,R.mipmap.service_ad_detector_repeater),
        WIRELESS_RELAY("DS-PM-WO2",R.string.service_ad_kOutputModule,R.mipmap.service_ad_detector_wireless_out_module),
        WIRELESS_SIREN("DS-PM-BELL-W",R.string.service_ad_kSiren,R.mipmap.service_ad_detector_siren),
        REMOTE_CONTROL("DS-19K00-Y",R.string.service_ad_kRemoteControl,R.mipmap.service_ad_detector_remote_control),
        /**
         * Keyed by the plain string "cardReader" rather than a model string in the DS- form.
         */
        WIRELESS_CARD_READER("cardReader",R.string.service_ad_kCardReader,R.mipmap.service_ad_detector_cardreader),
        WIRELESS_KEYPAD("DS-PKA-WLM",R.string.service_ad_kKeypad,R.mipmap.service_ad_detector_keyboard);

        private String mDeviceType;
        @StringRes
        private int mDescriptionRes;
        @DrawableRes
        private int mIconRes;

        /**
         * Stores the key, description and icon of each extension device.
         */
        ExpandDeviceType(String deviceType, @StringRes int descriptionRes, @DrawableRes int iconRes) {
            this.mDeviceType = deviceType;
            this.mDescriptionRes = descriptionRes;
            this.mIconRes = iconRes;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        public void setDeviceType(String deviceType) {
            this.mDeviceType = deviceType;
        }

        public int getDescriptionRes() {
            return mDescriptionRes;
        }

        public void setDescriptionRes(int descriptionRes) {
            this.mDescriptionRes = descriptionRes;
        }

        public int getIconRes() {
            return mIconRes;
        }

        public void setIconRes(int iconRes) {
            this.mIconRes = iconRes;
        }
    }


    //探测器
    public enum SmartDetectorDeviceType {
        /**
         * The two panic buttons have separate keys, descriptions and icons.
         */
        PANIC_BUTTON("DS-PD1-EB-WR",R.string.service_ad_kPanicButton,R.mipmap.service_ad_detector_urgent_button_add),
        TWO_PANIC_BUTTON("DS-PD1-EB-WS2",R.string.service_ad_kTwoPaincButton,R.mipmap.service_ad_detector_two_urgent_button),

        DOOR_CONTACT("DS-PD1-MC-WWS",R.string.service_ad_kMagneticContact,R.mipmap.service_ad_detector_door_contact_add),
        /**
         * Shares its description string with DOOR_CONTACT but has its own key and icon, so only
         * the model string and the icon separate the two.
         */
        DOOR_CONTACT_2("DS-1T630H-W",R.string.service_ad_kMagneticContact,R.mipmap.service_ad_detector_door_contact_2),
        
        SMOKE_DETECTOR("DS-PD1-SMK-W",R.string.service_ad_kSmokeDetector,R.mipmap.service_ad_detector_smoke_add),
        INFRARED_DETECTOR("DS-RT31DQ-W",R.string.service_ad_kInfraredDetector,R.mipmap.service_ad_detector_infrared_add),
        PASSIVE_INFRARED_DETECTOR("DS-PD2-P10P-W",R.string.service_ad_kPassiveInfraredDetector,R.mipmap.service_ad_detector_passive_infrared),
        GLASS_BREAK_DETECTOR("DS-PD1-BG9",R.string.service_ad_kGlassBreakDetector,R.mipmap.service_ad_detector_glass_break),
        VIBRATION_DETECTOR("DS-PD1-SKM",R.string.service_ad_kVibrationDetector,R.mipmap.service_ad_detector_vibration),
        TEMPERATURE_DETECTOR("DS-PD1-TP-W",R.string.service_ad_kTemperatureDetector,R.mipmap.service_ad_detector_temperature_add),
        WATER_DETECTOR("DS-PD1-WL-W",R.string.service_ad_kWaterDetector,R.mipmap.service_ad_detector_water_add),
        DISPLACEMENT_DETECTOR("DS-PD1-PM-W",R.string.service_ad_kDisplacementDetector,R.mipmap.service_ad_detector_displacement_add),
        GASSENSORDETECTOR("DS-PD1-GAS-W",R.string.service_ad_kGasDetector,R.mipmap.service_ad_detector_combustible_gas_add),

        /**
         * Kept among the detectors, with its own key, description and icon.
         */
        SINGLE_ZONE_MODULE("DS-PM-WI1",R.string.service_ad_kSingleZoneModule,R.mipmap.service_ad_detector_singlezone_add),

        //户外探测器
        OUT_DOOR_DETECTOR_10P("DS-PD2-T10P-WEH",R.string.service_ad_kOutdoorDetector_10p,R.mipmap.service_ad_outdoor_detector_other),
        /**
         * The two outdoor detectors have separate keys, descriptions and icons.
         */
        OUT_DOOR_DETECTOR("DS-PD2-T12P-WEL",R.string.service_ad_kOutdoorDetector,R.mipmap.service_ad_detector_out_door),

        /**
         * Keyed by the lowercase word "other" rather than a model string.
         */
        OTHER_DETECTOR("other",R.string.service_ad_kOtherDetector,R.mipmap.service_ad_detector_other);


        private String mDeviceType;
        @StringRes
        private int mDescriptionRes;
        @DrawableRes
        private int mIconRes;

        /**
         * Stores the values of all sixteen detector constants. This enum declares no static
         * lookup.
         */
        SmartDetectorDeviceType(String deviceType, @StringRes int descriptionRes, @DrawableRes int iconRes) {
            this.mDeviceType = deviceType;
            this.mDescriptionRes = descriptionRes;
            this.mIconRes = iconRes;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        public void setDeviceType(String deviceType) {
            this.mDeviceType = deviceType;
        }

        public int getDescriptionRes() {
            return mDescriptionRes;
        }

        public void setDescriptionRes(int descriptionRes) {
            this.mDescriptionRes = descriptionRes;
        }

        public int getIconRes() {
            return mIconRes;
        }

        public void setIconRes(int iconRes) {
            this.mIconRes = iconRes;
        }
    }

    public enum NVRDeviceType {
        /**
         * The only constant, keyed by the lowercase string "ipc".
         */
        NVR("ipc",R.string.service_ad_kIpc,R.mipmap.service_ad_nvr_device);

        private String mDeviceType;
        @StringRes
        private int mDescriptionRes;
        @DrawableRes
        private int mIconRes;

        /**
         * Stores the key, description and icon of the single constant.
         */
        NVRDeviceType(String deviceType, @StringRes int descriptionRes, @DrawableRes int iconRes) {
            this.mDeviceType = deviceType;
            this.mDescriptionRes = descriptionRes;
            this.mIconRes = iconRes;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        public void setDeviceType(String deviceType) {
            this.mDeviceType = deviceType;
        }

        public int getDescriptionRes() {
            return mDescriptionRes;
        }

        public void setDescriptionRes(int descriptionRes) {
            this.mDescriptionRes = descriptionRes;
        }

        public int getIconRes() {
            return mIconRes;
        }

        public void setIconRes(int iconRes) {
            this.mIconRes = iconRes;
        }
    }

    /**
     *  摄像机
    */
    public enum FRONTBACKTTYPE{
       /**
        * The E, A and S wireless cameras share one icon and are told apart by key and description.
        */
       WIRELESSCAMERA_E("DS-IPC-E",R.string.service_ad_kWirelessCameraE,R.mipmap.service_ad_wirless_camera),
       WIRELESSCAMERA_A("DS-IPC-A",R.string.service_ad_kWirelessCameraA,R.mipmap.service_ad_wirless_camera),
       WIRELESSCAMERA_S("DS-IPC-S",R.string.service_ad_kWirelessCameraS,R.mipmap.service_ad_wirless_camera),
       SOLAR_CAMERA_4G("DS-2XS-IGLE",R.string.service_ad_kSolarIpcLow,R.mipmap.service_ad_solar_ipc_4g),
       /**
        * "DS-IPC-K" is a prefix of this key. Matching by equals keeps the two constants apart, but
        * prefix matching would match both.
        */
       WIRELESSCAMERA_K("DS-IPC-K-GL",R.string.service_ad_kWirelessCameraK,R.mipmap.service_ad_wirless_k4g_camera),
       /**
        * "DS-2CD" is a prefix of WIREECAMERA's key "DS-2CD3T46WD-L", and the two also share an
        * icon. Only the full string and the description separate them.
        */
       WIREECAMERA_CD("DS-2CD",R.string.service_ad_kWiredCamera_2CD,R.mipmap.service_ad_wired_camera_device),
       WIRELESSCAMERA_Line_K("DS-IPC-K",R.string.service_ad_kWirelessCameraK_line,R.mipmap.service_ad_wirless_k_camera),
       WIREECAMERA("DS-2CD3T46WD-L",R.string.service_ad_kWiredCamera,R.mipmap.service_ad_wired_camera_device);

        private String mDeviceType;
        @StringRes
        private int mDescriptionRes;
        @DrawableRes
        private int mIconRes;

        /**
         * Stores the values of all eight camera constants. This enum declares no static lookup.
         */
        FRONTBACKTTYPE(String deviceType, @StringRes int descriptionRes, @DrawableRes int iconRes) {
            this.mDeviceType = deviceType;
            this.mDescriptionRes = descriptionRes;
            this.mIconRes = iconRes;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        public void setDeviceType(String deviceType) {
            this.mDeviceType = deviceType;
        }

        public int getDescriptionRes() {
            return mDescriptionRes;
        }

        public void setDescriptionRes(int descriptionRes) {
            this.mDescriptionRes = descriptionRes;
        }

        public int getIconRes() {
            return mIconRes;
        }

        public void setIconRes(int iconRes) {
            this.mIconRes = iconRes;
        }
    }

    /*
    * 无线ap
    * */
    public enum WIRELESSAP{
        /**
         * The trailing // notes give the mounting style of each access point.
         */
        WIRELESSAP_TOP("DS-3WA2103-E",R.string.service_ad_kTopAp,R.mipmap.service_ad_top_ap),// 无线ap  顶装式
        /**
         * "DS-3WA" is a prefix of WIRELESSAP_TOP's key, so the two constants are distinct only as
         * whole strings.
         */
        WIRELESSAP_PANEL("DS-3WA",R.string.service_ad_kPanelAp,R.mipmap.service_ad_panel_ap);// 无线ap  面板式

        private String mDeviceType;
        @StringRes
        private int mDescriptionRes;
        @DrawableRes
        private int mIconRes;

        /**
         * Stores each access point's key and resources. This enum declares no static lookup.
         */
        WIRELESSAP(String deviceType, @StringRes int descriptionRes, @DrawableRes int iconRes) {
            this.mDeviceType = deviceType;
            this.mDescriptionRes = descriptionRes;
            this.mIconRes = iconRes;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        public void setDeviceType(String deviceType) {
            this.mDeviceType = deviceType;
        }

        public int getDescriptionRes() {
            return mDescriptionRes;
        }

        public void setDescriptionRes(int descriptionRes) {
            this.mDescriptionRes = descriptionRes;
        }

        public int getIconRes() {
            return mIconRes;
        }

        public void setIconRes(int iconRes) {
            this.mIconRes = iconRes;
        }
    }


    /**
     * 球机
    */
    public enum SPEEDBALLMACHINE{
        /**
         * "DS-2DC" is a prefix of the keys of SPEEDBALLMACHINE2 and SPEEDBALLMACHINE3, so these
         * constants are distinct only as whole strings.
         */
        SPEEDBALLMACHINE1("DS-2DC",R.string.service_ad_kBallDevice1,R.mipmap.service_ad_device_ball_online_new),
        SPEEDBALLMACHINE2("DS-2DC7C",R.string.service_ad_kBallDevice2,R.mipmap.service_ad_device_ball_more),
        SPEEDBALLMACHINE3("DS-2DC-GL",R.string.service_ad_kBallDevice3,R.mipmap.service_ad_device_ball_4g_new),
        SPEEDBALLMACHINE4("DS-2SC-GL",R.string.service_ad_kBallDevice4,R.mipmap.service_ad_device_ball_4glitte),
        /**
         * The key contains a slash and is stored exactly as written.
         */
        SPEEDBALLMACHINE5("DS-2SC-/W",R.string.service_ad_kBallDevice5,R.mipmap.service_ad_device_ball_outline);


        private String mDeviceType;
        @StringRes
        private int mDescriptionRes;
        @DrawableRes
        private int mIconRes;

        /**
         * Stores the values of all five dome-camera constants. This enum declares no static
         * lookup.
         */
        SPEEDBALLMACHINE(String deviceType, @StringRes int descriptionRes, @DrawableRes int iconRes) {
            this.mDeviceType = deviceType;
            this.mDescriptionRes = descriptionRes;
            this.mIconRes = iconRes;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        public void setDeviceType(String deviceType) {
            this.mDeviceType = deviceType;
        }

        public int getDescriptionRes() {
            return mDescriptionRes;
        }

        public void setDescriptionRes(int descriptionRes) {
            this.mDescriptionRes = descriptionRes;
        }

        public int getIconRes() {
            return mIconRes;
        }

        public void setIconRes(int iconRes) {
            this.mIconRes = iconRes;
        }
    }

    /**
     * 无线网桥
     */
    public enum WIRELESSBRIGETYPE{
        /**
         * Both bridges share one description string but have different icons. "DS-3WF" is also a
         * prefix of the elevator model's key.
         */
        WIRELESSBRIGE("DS-3WF",R.string.service_ad_kWirelessBrige,R.mipmap.service_ad_wirelessbrige_device),
        WIRELESSBRIGE_ELEVATOR("DS-3WF0EC-5ACTE/R",R.string.service_ad_kWirelessBrige,R.mipmap.service_ad_wirlessbrige_elevator);//电梯版本
        private String mDeviceType;
        @StringRes
        private int mDescriptionRes;
        @DrawableRes
        private int mIconRes;

        /**
         * Stores each bridge's key and resources. This enum declares no static lookup.
         */
        WIRELESSBRIGETYPE(String deviceType, @StringRes int descriptionRes, @DrawableRes int iconRes) {
            this.mDeviceType = deviceType;
            this.mDescriptionRes = descriptionRes;
            this.mIconRes = iconRes;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        public void setDeviceType(String deviceType) {
            this.mDeviceType = deviceType;
        }

        public int getDescriptionRes() {
            return mDescriptionRes;
        }

        public void setDescriptionRes(int descriptionRes) {
            this.mDescriptionRes = descriptionRes;
        }

        public int getIconRes() {
            return mIconRes;
        }

        public void setIconRes(int iconRes) {
            this.mIconRes = iconRes;
        }
    }

    /*
     * 交换机
     * */
    public enum SWITCHTYPE{
        /**
         * The only constant, with the single key "DS-3E", separate from the smart-home switch
         * constants in SmartDeviceType.
         */
        SWITCH("DS-3E",R.string.service_ad_kSwitch,R.mipmap.service_ad_switch_device);

        private String mDeviceType;
        @StringRes
        private int mDescriptionRes;
        @DrawableRes
        private int mIconRes;

        /**
         * Stores the one constant's key and resources. This enum declares no static lookup.
         */
        SWITCHTYPE(String deviceType, @StringRes int descriptionRes, @DrawableRes int iconRes) {
            this.mDeviceType = deviceType;
            this.mDescriptionRes = descriptionRes;
            this.mIconRes = iconRes;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        public void setDeviceType(String deviceType) {
            this.mDeviceType = deviceType;
        }

        public int getDescriptionRes() {
            return mDescriptionRes;
        }

        public void setDescriptionRes(int descriptionRes) {
            this.mDescriptionRes = descriptionRes;
        }

        public int getIconRes() {
            return mIconRes;
        }

        public void setIconRes(int iconRes) {
            this.mIconRes = iconRes;
        }
    }


    /**
     * 无线ac
     */
    public enum WIRELESSAC{
        /**
         * This constant is named WIRELESSBRIGE, the same name as a constant in WIRELESSBRIGETYPE,
         * so code must name the enum as well: WIRELESSAC.WIRELESSBRIGE.
         */
        WIRELESSBRIGE("DS-3WS",R.string.service_ad_kWirelessAC,R.mipmap.service_ad_ac);

        private String mDeviceType;
        @StringRes
        private int mDescriptionRes;
        @DrawableRes
        private int mIconRes;

        /**
         * Stores the key "DS-3WS" with its description and icon. This enum declares no static
         * lookup.
         */
        WIRELESSAC(String deviceType, @StringRes int descriptionRes, @DrawableRes int iconRes) {
            this.mDeviceType = deviceType;
            this.mDescriptionRes = descriptionRes;
            this.mIconRes = iconRes;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        public void setDeviceType(String deviceType) {
            this.mDeviceType = deviceType;
        }

        public int getDescriptionRes() {
            return mDescriptionRes;
        }

        public void setDescriptionRes(int descriptionRes) {
            this.mDescriptionRes = descriptionRes;
        }

        public int getIconRes() {
            return mIconRes;
        }

        public void setIconRes(int iconRes) {
            this.mIconRes = iconRes;
        }
    }
}
