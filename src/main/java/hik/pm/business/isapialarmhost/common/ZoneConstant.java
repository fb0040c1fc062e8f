/*
 * Collects the literal values for member and zone states, zone types, trigger modes and detector
 * types, plus two 0/1 int pairs for alarm memory and tamper status. Several constants share one
 * value, so an equals check on a value cannot tell which name produced it. String equality is
 * case-sensitive, so pairs such as Timeout and timeout never match each other.
 */
package hik.pm.business.isapialarmhost.common;

/**
 * <p>防区常量类</p>
 */
public class ZoneConstant {


    //成员当前的状态
    public static final String NORMAL = "normal";//正常
    /**
     * Pairs with ONLINE below; both are lowercase, unlike the capitalised alarm-type values that
     * follow.
     */
    public static final String OFFLINE = "offline";//离线
    /**
     * Capitalised value, so a lowercase medical would not equal it.
     */
    public static final String MEDICAL = "Medical";//局 紧急
    public static final String FIRE = "Fire";//局 火灾
    /**
     * Distinct from the combustibleGasDetector and gasLeakageDetector detector-type values further
     * down.
     */
    public static final String GAS = "Gas";//局 煤气
    public static final String NOT_RELATED = "notRelated";//不相关
    /**
     * The capital D is part of the value, so breakdown would not match it.
     */
    public static final String BREAKDOWN = "breakDown";    //防区的故障
    /**
     * Shares its word with ZONE_TYPE_INSTANCEZONE but not its value, which is instantZone.
     */
    public static final String INSTANT = "Instant";
    public static final String TRIGGER = "trigger";    //防区触发


    /**
     * The hyphen and the capitals are part of the value, so matching needs the exact spelling
     * Non-Alarm.
     */
    public static final String NON_ALARM = "Non-Alarm";
    public static final String FOLLOW = "Follow";
    /**
     * Differs from both DELAY_TIME and ZONE_TYPE_DELAYZONE, which hold other strings.
     */
    public static final String DELAY = "Delay";


    /**
     * Camel case with a capital P, unlike the all-lowercase OFFLINE and ONLINE.
     */
    public static final String LOWPOWER = "lowPower";//局  低电量
    public static final String ONLINE = "online";//设备在线状态
    /**
     * A separate value from HR_24H_NOSOUND and ZONE_TYPE_24HOURSLIENTZONE.
     */
    public static final String SILENT = "silent";
    /**
     * The short form 24hr is distinct from the longer zone-type values that begin with 24hour.
     */
    public static final String HR_24H    = "24hr";//24H
    /**
     * Uses the prefix 24h rather than the 24hr of HR_24H, so a prefix test for 24hr misses it.
     */
    public static final String HR_24H_NOSOUND    = "24hNoSound";//24Hn  无声
    public static final String DELAY_TIME    = "delayTime";//延时时间
    public static final String HEART_ABNORMAL = "heartbeatAbnormal";  //心跳异常

    /**
     * These four capitalised values differ from the zone-type values emergencyZone, keyswitchZone,
     * perimeterZone and timeOutZone.
     */
    public static final String EMERGENCY = "Emergency";
    public static final String KEY = "Key";
    public static final String PERIMETER = "Perimeter";
    /**
     * Differs from TIME_OUT, timeout, only in case, so equals treats the two as different.
     */
    public static final String TIMEOUT = "Timeout";

    /**
     * Memory status is carried as an int, 0 for false and 1 for true, and any other value matches
     * neither constant; the tamper status constants below use the same 0 and 1.
     */
    public static final int ALARM_MEMORY_STATUS_FALSE = 0;
    public static final int ALARM_MEMORY_STATUS_TRUE = 1;
    /**
     * Camel-case value with no counterpart among the zone-type or detector-type values.
     */
    public static final String SMARTLOCK = "smartLock";


    //防区的状态旁路
    public static final String AWAY_BYPASS = "awayBypass";

    //在线状态
    public static final String TIME_OUT = "timeout";

    //防区的类型击碎探测
    public static final String GLASSBREAKDETECTOR = "glassBreakDetector";
    //双技术（双鉴）
    public static final String DUALTECHNOLOGYPIRDETECTOR = "dualTechnologyPirDetector";
    //三技术（三鉴）
    public static final String TRIPLETECHNOLOGYPIRDETECTOR = "tripleTechnologyPirDetector";
    //幕帘探测
    public static final String CURTAININFRAREDDETECTOR = "curtainInfraredDetector";
    //动态开关
    public static final String DYNAMICSWITCH = "dynamicSwitch";
    //控制开关
    public static final String CONTROLSWITCH = "controlSwitch";
    //磁感应探测
    public static final String MAGNETICCONTACT = "magneticContact";
    //震动探测
    public static final String VIBRATIONDETECTOR = "vibrationDetector";
    //单防区模块
    public static final String SINGLEZONEMODULE = "singleZoneModule";
    //可燃气体探测
    public static final String COMBUSTIBLEGASDETECTO = "combustibleGasDetector";
    //温度探测
    public static final String TEMPERATUREDETECTOR = "temperatureDetector";
    //烟雾探测
    public static final String SMOKEDETECTOR = "smokeDetector";
    //被动红外探测
    public static final String PASSIVEINFRAREDDETECTOR = "passiveInfraredDetector";
    //活动红外探测
    public static final String ACTIVEINFRAREDDETECTOR = "activeInfraredDetector";
    //单红外探测
    public static final String SINGLEINFRAREDDETECTOR = "singleInfraredDetector";
    //水位探测
    public static final String WATERDETECTOR = "waterDetector";
    //湿度探测
    public static final String HUMIDITYDETECTOR = "humidityDetector";
    //报警主机设备防拆状态
    public static final String TAMPEREVIDENT = "tamperEvident";
    //没有防拆状态
    public static final int ALARM_TAMPER_STATUS_FALSE = 0;
    //存在防拆状态
    public static final int ALARM_TAMPER_STATUS_TRUE = 1;
    //全天候声音报警防区
    public static final String ZONE_TYPE_24HOURAUDIBLEZONE = "24hourAudibleZone";
    //全天候辅助防区
    public static final String ZONE_TYPE_24HOURAUXILIARYALARMIN = "24hourAuxiliaryAlarmIn";
    //全天候无声防区
    public static final String ZONE_TYPE_24HOURSLIENTZONE = "24hourSlientZone";
    //全天候震动防区
    public static final String ZONE_TYPE_24HOURVIBRATIONALARMIN = "24hourVibrationAlarmIn";
    //延时防区
    public static final String ZONE_TYPE_DELAYZONE = "delayZone";
    //紧急防区
    public static final String ZONE_TYPE_EMERGENCYZONE = "emergencyZone";
    //钥匙开关防区
    public static final String ZONE_TYPE_KEYSWITCHZONE = "keyswitchZone";
    //外围防区
    public static final String ZONE_TYPE_PERIMETERZONE = "perimeterZone";
    //即时防区
    public static final String ZONE_TYPE_INSTANCEZONE = "instantZone";
    //内部跟随防区
    public static final String ZONE_TYPE_INTERIORWITHDELAYZONE = "interiorWithDelayZone";
    //禁用防区
    public static final String ZONE_TYPE_DISABLE = "disable";
    //24小时监控防区
    public static final String ZONE_TYPE_SUPERVISEDFIREZONE = "supervisedFireZone";
    //超时防区
    public static final String ZONE_TYPE_TIMEOUTZONE = "timeOutZone";



    //触发方式或模式
    public static final String CHIME = "chime";//有线设备报警提示音
    /**
     * Same value as DETECTOR_TYPE_PANICBUTTON below, so either name gives the same comparison
     * result.
     */
    public static final String PANICBUTTON = "panicButton";
    /**
     * Same value as DETECTOR_TYPE_DISPLACEMENTDETECOTR below.
     */
    public static final String DISPLACEMENTDETECTO = "displacementDetector";
    /**
     * Same value as WATERDETECTOR above.
     */
    public static final String DETECTOR_TYPE_WATER = "waterDetector"; //水浸类型
    //有线支持设备
    public static final String DETECTOR_TYPE_DISPLACEMENTDETECOTR = "displacementDetector";//移动侦测
    /**
     * This block and the next repeat, under DETECTOR_TYPE_ names, the values of the unprefixed
     * detector constants above. The exceptions are gasLeakageDetector, acoustoopticAlarm,
     * wirelessOutdoorDetector and otherDetector, which appear only here.
     */
    public static final String DETECTOR_TYPE_SMOKEDETECTOR = "smokeDetector";//烟雾报警器
    public static final String DETECTOR_TYPE_TEMPERATUREDETECTOR = "temperatureDetector";//温度探测器
    public static final String DETECTOR_TYPE_HUMIDITYDETECTOR = "humidityDetector";//湿度探测器
    /**
     * Not the same value as COMBUSTIBLEGASDETECTO, so the two gas types stay distinct.
     */
    public static final String DETECTOR_TYPE_GASLEAKAGE= "gasLeakageDetector";//气漏报警
    public static final String DETECTOR_TYPE_ACOUSTOOPTIC = "acoustoopticAlarm";//声光报警器
    public static final String DETECTOR_TYPE_MAGNETICCONTACT = "magneticContact";//门磁报警器
    public static final String DETECTOR_TYPE_WIRELESSOUTDOOR = "wirelessOutdoorDetector";//无线室外探测器
    public static final String DETECTOR_TYPE_OTHERDETECTOR = "otherDetector";//其他探测器
    public static final String DETECTOR_TYPE_DYNAMICSWITCH = "dynamicSwitch";//动态开关
    public static final String DETECTOR_TYPE_CONTROLSWITCH = "controlSwitch";//控制开关
    //无线有线类型
    public static final String DETECTOR_TYPE_PANICBUTTON = "panicButton";//挟持遥控器
    /**
     * Same value as COMBUSTIBLEGASDETECTO above.
     */
    public static final String DETECTOR_TYPE_COMBUSTIBLEGASDETECTOR = "combustibleGasDetector";//可燃气体探测器
    public static final String DETECTOR_TYPE_PASSIVEINFRAREDDETECTOR = "passiveInfraredDetector";//被动红外探测控制器
    public static final String DETECTOR_TYPE_TRIPLETECHNOLOGYPIRDETECTOR = "tripleTechnologyPirDetector";//三技术红外探测器
    public static final String DETECTOR_TYPE_DUALTECHNOLOGYPIRDETECTOR = "dualTechnologyPirDetector";//双技术红外探测器
    public static final String DETECTOR_TYPE_SINGLEINFRAREDDETECOTR = "singleInfraredDetector";//单技术红外
    public static final String DETECTOR_TYPE_ACTIVEINFRAREDDETECTOR = "activeInfraredDetector";//活动红外控制器
    public static final String DETECTOR_TYPE_CURTAININFRARED = "curtainInfraredDetector";//幕帘警器
    public static final String DETECTOR_TYPE_SINGLEZONEMODULE = "singleZoneModule";//单防区模块
    public static final String DETECTOR_TYPE_GLASSBREAKDETECTOR = "glassBreakDetector";//玻璃破碎探测器
    public static final String DETECTOR_TYPE_VIBRATIONDETECTOR = "vibrationDetector";//震动检测控制器

}
