/*
 * Groups shared string keys, request and result codes, input length limits, a character-set name
 * and three enums that tie device groups to model-number prefixes. Every field is static and
 * final, and each enum only stores and returns its prefix. Nothing here computes anything, so a
 * value takes effect only where other code reads it.
 */
package hik.pm.service.adddevice.common.constant;

/**
 * 设备常量
 */
public class DeviceConstant {

    /**
     * Device-type and data key names; all of these values are distinct strings, so no two keys
     * collide.
     */
    public static final String EZVIZDEVICETYPE = "ezvizDeviceType";
    public static final String SMARTDEVICETYPE = "smartDeviceType";

    public static final String DETECTORDEVICETYPE = "detectorDeviceType";
    public static final String SMARTLOCKTYPE = "smartLockType";
    public static final String SELECTITEMDATA = "selectItemData";
    public static final String NETWORKTYPE = "networkType";

    //未知设备型号
    public static final String UNKNOWDEVICETYPE = "unKnowDeviceType";
    /**
     * The request codes 0x2714, 0x2715, 1000, 0 and 1 differ from one another, so a returning page
     * can be told apart by its code; the result codes 0x0002 and 100 form a separate set.
     */
    public static final int KEY_ADD_RESULT = 0x0002;//添加设备页面onActivity result resultCode
    public static final int KEY_ADD_REQUEST = 0x2714;//配置网络页面onActivity result requestCode
    public static final int KEY_ADD_REFRESH_REQUEST = 0x2715;//刷新列表页面onActivity result requestCode
    public static final int CONFIG_NETWORK_RESULT = 100;
    public static final String KEY_DEVICE_SERIAL_NO = "device_serial_no";
    public static final String KEY_DEVICE_SUB_CATEGORY = "device_sub_category";
    /**
     * Together with VERIFY_CODE_LENGTH_MIN this bounds the verification code to the 6 to 12 range,
     * while the serial number length is fixed at exactly 9.
     */
    public static final int VERIFY_CODE_LENGTH_MAX = 12; //验证码输入框的最大值
    public static final int VERIFY_CODE_LENGTH_MIN = 6;//验证码最小长度
    public static final int DEVICE_SERIAL_NO_LENGTH = 9; //支持添加的设备序列号规定的长度
    public static final String KEY_DEVICE_VERIFY_CODE = "device_verify_code";
    /**
     * A standard Chinese character-set name, in the form accepted by Charset.forName or
     * String.getBytes(String).
     */
    public static final String DEVICE_ENCODE_TYPE_1 = "GB2312";
    public static final String KEY_DEVICE_HAP = "device_hap";

    public static final int CONFIG_NETWORK_REQUEST_CODE = 1000;
    public static final String AUTO_ADD_DEVICE = "auto_add_device";
    public static final String ADD_DEVICE_ERROR = "add_device_error";
    public static final int REQUEST_CODE_ROOM_POSITION = 0;//所在区域
    public static final int REQUEST_CODE_LINKED_ADDRESS = 1;//家庭地址
    public static final String KEY_ROOM_ID ="roomId";//所在区域ID
    public static final String KEY_ROOM_NAME ="roomName";//所在区域name
    public static final String KEY_LINKED_ADDRESS = "linkedAddress";//家庭地址
    public static final String KEY_LINKED_NAME = "linkedName";//家庭地址name


    //无线桥接器
    public enum WirelessBridgeElvator {
        /**
         * Each constant carries one model-number prefix that getPrefix returns unchanged; none of
         * these five prefixes starts with another.
         */
        WIRELESS_BRIDGE_EC_5ACTE_R("DS-3WF0EC-5ACTE/R"),
        WIRELESS_BRIDGE_EC_5ACT_R("DS-3WF0EC-5ACT/R"),
        WIRELESS_BRIDGE_AC_2NE("DS-3WF0AC-2NE"),
        WIRELESS_BRIDGE_1C_2NE("DS-3WF01C-2NE"),
        WIRELESS_BRIDGE_BC_2NE("DS-3WF0BC-2NE");

        /**
         * Assigned only in the constructor and never changed afterwards, although it is not
         * declared final.
         */
        private String mPrefix;

        WirelessBridgeElvator(String prefix) {
            mPrefix = prefix;
        }

        public String getPrefix() {
            return mPrefix;
        }
    }

    //无线中继器
    public enum WirelessRepeater {
        /**
         * The same prefix-holder pattern as the bridge enum; again, none of these five prefixes
         * starts with another.
         */
        WIRELESS_REPEATER_PW00R_W("DS-PW00R-W"),
        WIRELESS_REPEATER_PM_WR("DS-PM-WR"),
        WIRELESS_REPEATER_PW00_AR("DS-PW00-AR"),
        WIRELESS_REPEATER_RW00_R("DS-RW00-R"),
        WIRELESS_REPEATER_PW00_R("DS-PW00-R");

        private String mPrefix;

        WirelessRepeater(String prefix) {
            mPrefix = prefix;
        }

        public String getPrefix() {
            return mPrefix;
        }
    }


    //报警主机和无线防区设备
    public enum AlarmHostWireless {
        /**
         * Several prefixes here start others: DS-PW1 starts DS-PW1-L/G and DS-PW1-L starts
         * DS-PW1-L/G. So a model such as DS-PW1-L/G matches three entries, and a search over
         * values() meets DS-PW1-L/G first because it is declared earlier than the other two.
         */
        ALARM_HOST_WIRELESS_PW1_A_BG("DS-PW1-A/BG"),
        ALARM_HOST_WIRELESS_PW1_A_B("DS-PW1-A/B"),
        ALARM_HOST_WIRELESS_PW1_L_B("DS-PW1-L/B"),
        ALARM_HOST_WIRELESS_PW1_L_BG("DS-PW1-L/BG"),
        ALARM_HOST_WIRELESS_PW1_L_G("DS-PW1-L/G"),
        ALARM_HOST_WIRELESS_PW1_L("DS-PW1-L"),
        ALARM_HOST_WIRELESS_PW1_B("DS-PW1/B"),
        ALARM_HOST_WIRELESS_PW1_BG("DS-PW1/BG"),
        ALARM_HOST_WIRELESS_PW1_G("DS-PW1/G"),
        ALARM_HOST_WIRELESS_PW1("DS-PW1"),
        ALARM_HOST_WIRELESS_PWB1("DS-PWB1"),
        ALARM_HOST_WIRELESS_RWB1("DS-RWB1"),
        ALARM_HOST_WIRELESS_RW1("DS-RW1"),
        ALARM_HOST_WIRELESS_RW1_L_B("DS-RW1-L/B"),
        ALARM_HOST_WIRELESS_RW1_L_BG("DS-RW1-L/BG");

        private String mPrefix;

        AlarmHostWireless(String prefix) {
            mPrefix = prefix;
        }

        public String getPrefix() {
            return mPrefix;
        }
    }

}
