/*
 * Collects compile-time constants shared across the alarm host code: string keys for passing
 * values between components, integer request and result codes, small type selectors and
 * text-encoding names. Nothing here runs, so the values matter only in that the code that sets a
 * value and the code that reads it use the same constant. Every field is final except
 * ISSUPPORTEXPANDDEVICE, a static flag that can be reassigned at runtime. Its current value is
 * seen by every reader in the process.
 */
package hik.pm.service.coredata.alarmhost.common;

public class Constant {
    public static final String ALARM_NOTI_TYPE = "alarm_noti_type";
    /**
     * The notification types run from 0 to 5. The same numbers also appear among the request and
     * result codes below, so a bare value cannot show which family it belongs to.
     */
    public static final int ALARMNOTITYPE_OTHER = 0;
    public static final int ALARMNOTITYPE_ZONEINCREASE = 1;
    public static final int ALARMNOTITYPE_ZONECLEAR = 2;
    public static final int ALARMNOTITYPE_PARTITIONREDUCE = 3;
    public static final int ALARMNOTITYPE_ZONETAMPER0 = 4;
    public static final int ALARMNOTITYPE_ZONETAMPER1 = 5;

    public final static String ALARMHOST_AESKEY_RANDOM = "ALARMHOST_AESKEY_RANDOM";
    /**
     * 区域相关的传递key
     */
    public  final static  String AREADATA="areaData";
    public final static String AREANO = "areaNo";
    public final static String AREA_NO_LIST = "AreaNoList";
    public final static String  AREATYPE="areaType";
    public final static String AREATYPE_ABILITY = "areaTypeAbility";

    /**
     * Counting every request and result code in the class, including SETTING and
     * SETTIMESCHEDULENAME under the heading below, the values cover 0–27, 29 and 32–34 with no
     * duplicate. One handler can therefore switch over all of them. A new code should take 28, 30,
     * 31 or 35 upward.
     */
    public final static  int AREASETTINGRESULT=10;


    /**
     *通用请求码
     */
    public final static  int SETTIMESCHEDULENAME=16;
    public final static  int NOTIFY_CHANGE_RESULT=25;
    public final static  int SETTING=13;
    public final static  int RESULT_DELETE=14;
    public final static  int TIMEOUTRESULT=15;
    public final static  int ALERTZONESELECTRESULT=17;
    public final static  int MODIFYNAMERESULT=9;

    /**
     *手机号码与间隔时间之间的常量
     */
    public static final String PHONE_NUM = "phoneNum";
    /**
     * Phone types 1 and 2 share their numbers with DETECTORSETTINGRESULT and ENTERDELAYRESULT, so
     * they identify a number type only where the code already knows it holds one.
     */
    public static final int PHONE_TYPE_PHONE = 1;
    public static final int PHONE_TYPE_SMS = 2;
    public final static String  KEY_CAMERA_NO="CAMERA_NO";

    /**
     * 类型传递key
     */
    public final static String KEY_DEVICE_TYPE = "deviec_type";
    /**
     * Senders and readers must share these exact strings. KEY_DEVICE_SERIAL and
     * KEY_DEVICE_SERIAL_NO hold different values, so they address two separate entries, and
     * swapping them silently reads nothing.
     */
    public final static String KEY_DEVICE_ENCODE_TYPE = "deviec_encode_type";
    public final static String KEY_DEVICE_SERIAL = "DEVICE_SERIAL";
    public final static String KEY_DEVICE_SERIAL_NO = "device_serial_no";
    public final static String KEY_DEVICE_VERIFY_CODE = "device_verify_code";
    public final static String KEY_REMOTE_CONTROL_CAP = "remote_control_cap";
    public static final int DEVICE_SERIAL_NO_LENGTH = 9;
    /**
     * 编码类型
     */
    public static final String DEVICE_ENCODE_TYPE_DEFAULT = "GB2312";
    /**
     * DEVICE_ENCODE_TYPE_DEFAULT above holds the same charset name as this constant. Comparing a
     * chosen encoding against both cannot tell which of the two was picked.
     */
    public static final String DEVICE_ENCODE_TYPE_1 = "GB2312";
    public static final String DEVICE_ENCODE_TYPE_2 = "GBK";
    public static final String DEVICE_ENCODE_TYPE_3 = "BIG5";
    public static final String DEVICE_ENCODE_TYPE_4 = "Shift_JIS";
    public static final String DEVICE_ENCODE_TYPE_5 = "EUC-KR";
    public static final String DEVICE_ENCODE_TYPE_6 = "UTF-8";
    /**
     * The locale-named constants alias the numbered ones: KO_KR points at DEVICE_ENCODE_TYPE_5 and
     * ZH_TW at DEVICE_ENCODE_TYPE_3, so editing those also changes these. JA_JP repeats the
     * Shift_JIS literal, and IW_IL adds ISO-8859-8, which no numbered constant holds.
     */
    public static final String DEVICE_ENCODE_TYPE_KO_KR = DEVICE_ENCODE_TYPE_5;
    public static final String DEVICE_ENCODE_TYPE_JA_JP = "Shift_JIS";
    public static final String DEVICE_ENCODE_TYPE_ZH_TW = DEVICE_ENCODE_TYPE_3;
    public static final String DEVICE_ENCODE_TYPE_IW_IL = "ISO-8859-8";

    public final static String  TIME_INTERVAL="timeInterval";
    public final static  String PHONE_PARAM_VIEW_MODEL="PhoneParamViewModel";
    public final static String  TIME_SCHEDULE_VIEW_MODEL="timeScheduleViewModel";
    public final static String  TRIGGER_VIEW_MODEL="triggerViewModel";
    public final static String  REMOTE_CONTROL_VIEW_MODEL="RemoteControlViewModel";
    public static final String NONZONE_REPORT = "nonzoneReport";
    /**
     * The phone-setting request codes take 20–24 in a block, one per line in declaration order.
     */
    public static final int PHONE_INTERVAL_REQUEST = 20;
    public static final int PHONE_ZONEREPORT_REQUEST = 21;
    public static final int PHONE_NONEZONE_REPORT_REQUEST = 22;
    public static final int SIRENDELAY_REQUEST = 23;
    public static final int PHONENUM_REQUEST = 24;
    public static final int ADDRESULT = 12;
    public static final int TIMEOUTMODEL_REQUEST = 19;
    public static final int ADDTIMESCHEDULE_REQUEST = 18;
    public static final int EDIT_TIMESCHEDULE_REQUEST = 26;

    public static final int REQUEST_ASSOCIATE_TRIGGER = 34;
    public static final int REQUEST_MODIFY_NAME = 33;

    public static final int REQUEST_OUTPUT_SETTING = 32;

    /**
     * Time types 1–4 are distinct only among themselves. The same numbers are also result codes in
     * this class, so a value alone does not show whether it is a time type.
     */
    public static final  int TIME_TYPE_ENTER_DELAY = 1; // 入防时间
    public static final int TIME_TYPE_EXIT_DELAY = 2; // 出防时间
    public static final int TIME_TYPE_OVERTIME = 3; // 超时报警
    public static final int TIME_TYPE_SIREN_DELAY = 4; // 报警延时

    /**
     * 无线声光报警器名称和编号
     */
    public static final int REQUEST_OUTPUT_SETTING_NAME = 27;
    public static final String SIRENDDEVICENAME = "sirenddevicename";
    public static final String SIRENDEVICESERIL = "sirendeviceSerial";

    /**
     * 无线声光报警器通道延时时间集合
     */
    public static final int REQUEST_OUTPUT_SETTING_DELAY = 29;
    public final static String  TIMINGMODELS="timingModels";
    public final static String  TIMETYPE="timeType";

    public static final String SUBSYSTEMNO = "subSystemNo";
    public static final String TRIGGERID = "TriggerID";
    public static final String NAME = "name";
    public static final String ENABLE = "Enable";
    public static final String TRIGGERNAME = "TriggerName";
    public static final String TRIGGERADDRESS = "TriggerAddress";

    public static final int SAVENAMERESULT = 4;

    public static final String JOINTOUTPUTMODULESERIAL = "JointOutputModuleSerial";//输出模块序列号
    public static final String ID = "ID";
    public static final String INDEX = "index";
    public static final String NAME_MIN_LENGTH = "nameMinLength";
    public static final String SELECT_TIME_INTERVAL = "selectTimeInterval";
    public static final String CUSTOM_TIME_INTERVAL = "customTimeInterval";
    public static final String ISCUSTOM = "isCustom";
    public static final String IS_EDIT_PAGE = "isEditPage";
    /**
     * Being a static final boolean set from a literal, this is a compile-time constant. javac
     * copies it into every class that reads it, so changing it needs those classes recompiled.
     */
    public static final boolean ISOPENWIRELESSFUNCTION = true;//控制是否开启了无线声光报警器的功能

    public static final String SELECTEINDEX = "Select_Index";// 选择index
    public static final String SELECTETIME = "Select_Time";// 选择时间

    /**
     * It starts false and is not final. Any assignment replaces the value seen by every later
     * reader in the process, unlike the compile-time constants around it.
     */
    public static    boolean ISSUPPORTEXPANDDEVICE=false;//是否支持防区扩展模块
    public static final String DEVICESERIL="deviceSerial";
    public static final String DEVICETYPE="deviceType";
    public static final String NUMBER_TYPE = "NumberType";
    /**
     * The add-result codes 7 and 8 keep call numbers and text numbers apart. They match
     * PHONE_TYPE_PHONE and PHONE_TYPE_SMS only in meaning, not in value.
     */
    public static final int PHONECALLNUMADDRESULT = 7;
    public static final int TEXTPHONENUMADDRESULT = 8;

    public final static String ASSOCIATEDCHANNELNAME = "associatedchannelname";
    public final static String NAME_MAX_LENGTH = "nameMaxLength";

    public static final int ASSOCIATEDRESULT = 5;

    public final static String UPDATE_ALARM_ACTION = "update_alarm_action";

    public final static int DELETEAREARESULT=11;

    public final static  int DEVICETYPESELECTRESULT=6;


    /**
     * Results 0–3 fill the low end of the request and result numbering, so none of the codes above
     * may reuse them.
     */
    public  static final  int DETECTORSETTINGRESULT=1;

    public  static final  int AREATYPESETTINGRESULT=0;

    public static final int ENTERDELAYRESULT = 2;

    public static final int EXITDELAYRESULT = 3;

    public static final String DETECTORTYPE_ABILITY = "detectorTypeAbility";

    /**
     * Header types 0 and 1 repeat AREATYPESETTINGRESULT and DETECTORSETTINGRESULT numerically.
     * They name a header kind only where the code already knows it holds a header type.
     */
    public static final int HEADERTYPE_ZONE = 0;//表明是防区header
    public static final int HEADERTYPE_EXPANDDEVICE = 1;//表明是扩展设备header

}
