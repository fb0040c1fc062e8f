/*
 * Holds the alarm host's shared vocabulary as constants with no behaviour of their own: string
 * keys that name a report kind or the field identifying an alarm source, and integer event codes.
 * Every int code here is distinct, and all but VideoLoss lie between 12000 and 12183, so a switch
 * or map over them has no clashing cases. The free values in that range are 12108–12120, 12153,
 * 12154 and 12166–12181. A new code should take one of them so that existing lookups keep
 * resolving as before.
 */
package hik.pm.service.coredata.alarmhost.common;

public class AlarmConstant {
    /**
     * Any string comparison sees these values, not the constant names, so each value must be kept
     * character for character. Every string value in the class is distinct, so one key always
     * stands for one kind.
     */
    public final static String ALARM_RESTORE_REPORT = "alarmRetoreReport";
    public final static String BYPASS_REPORT = "byPassReport";
    public final static String BYPASS_RESTORE_REPORT = "byPassRestoreReport";
    public final static String TEST_REPORT = "testReport";
    public final static String ARM_REPORT = "armReport";
    public final static String DISARM_REPORT = "disarmReport";
    public final static String CANCEL_REPORT = "cancelReport";
    /**
     * Unlike the report keys around them, these four values name the field that identifies where
     * an alarm came from: a zone, partition or channel number, or an external device serial.
     */
    public final static String ZONE_TYPE_ALARM = "zoneNo";
    public final static String PARTITION_TYPE_ALARM = "partitionNo";
    public final static String CHAN_TYPE_ALARM = "chanNo";
    public final static String EXTERNAL_TYPE_ALARM = "externalDeviceSerialNum";
    public final static String HIJACK_REPORT = "hijackReport";
    public final static String DETECTOR_POWER_REPORT = "detectorPowerReport";
    public final static String DETECTOR_CONNECT_REPORT = "detectorConnectReport";
    public final static String SYSTEM_STATE_REPORT = "systemStateReport";
    public final static String VIDEO_ALARM_REPORT = "videoAlarmReport";
    public final static String SOFT_ZONE_REPORT = "softZoneReport";
    public final static String WIRELESS_TAMPER_REPORT = "wirelessTamperReport";


    // Arming 警戒相关//
    public static final int KeyDisarm = 12054;// 钥匙撤防告警
    /**
     * This run starts at KeyDisarm (12054) and climbs by one per line through NetRecov (12085),
     * with no gaps or repeats.
     */
    public static final int KeyArm = 12055;// 钥匙布防告警
    public static final int ktayArm = 12056;// 钥匙强制布防告警
    public static final int ForcedArm = 12057;// 强制布防告警（有旁路时）
    public static final int BypassAlarm = 12058;// 旁路告警
    public static final int BypassRecov = 12059;// 旁路恢复
    public static final int GrpBypass = 12060;// 旁路防区组告警
    public static final int GrpBypassRecov = 12061;// 旁路防区组恢复
    public static final int ManualRep = 12062;// 手动触发报警
    public static final int TimingRep = 12063;// 定时报警
    public static final int SingleDisarm = 12064;// 单防区隔离
    public static final int SingleArm = 12065;// 单防区解除隔离
    public static final int KeyPadLock = 12066;// 锁定键盘
    public static final int KeyPadUnlock = 12067;// 解锁键盘
    public static final int PrinterOff = 12068;// 打印机断开
    public static final int PrinterOn = 12069;// 打印机连接
    public static final int InstantDisarm = 12070;// 即时防区
    public static final int StayDisarm = 12071;// 在家撤防
    public static final int TriggerScheOn = 12072;// 触发器时间表生效
    public static final int TriggerScheOff = 12073;// 触发器时间表失效
    public static final int AcTrigFail = 12074;// 触发器触发失败
    public static final int DeacTrigFail = 12075;// 触发器解除失败
    public static final int EnterProgram = 12076;// 进入编程模式
    public static final int ExitProgram = 12077;// 退出编程模式
    public static final int GPKDiscon = 12078;// GPK键盘断开
    public static final int GPKRecov = 12079;// GPK键盘恢复
    public static final int MNKDiscon = 12080;// MNK键盘断开
    public static final int MNKRecov = 12081;// MNK键盘恢复

    public static final int IPConflict = 12082;// IP冲突
    public static final int IPRecov = 12083;// IP恢复，不冲突
    public static final int NetDiscon = 12084;// 网络断开
    public static final int NetRecov = 12085;// 网络恢复
    /**
     * These two are declared out of numeric order, with VMDRecov at 12086 and TamperRecov at
     * 12087, so any sorted listing follows the values rather than the line order.
     */
    public static final int TamperRecov = 12087;// 防区拆报告恢复
    public static final int VMDRecov = 12086;// 视频移动侦测报警恢复
    public static final int VideoRecov = 12088;// 视频丢失恢复
    public static final int ViIOUnmatch = 12089;// 视频制式不匹配
    public static final int ViIORecov = 12090;// 视频制式匹配恢复
    public static final int ViInputExc = 12091;// 视频输入异常
    public static final int ViInputRecov = 12092;// 视频输入恢复正常
    /**
     * Disk events come as fault and recovery pairs on consecutive values, for example HDDfull
     * 12093 with HDDfree 12094, and HDDexception 12095 with HDDRecov 12096.
     */
    public static final int HDDfull = 12093;// 硬盘满
    public static final int HDDfree = 12094;// 硬盘恢复
    public static final int HDDexception = 12095;// 硬盘异常
    public static final int HDDRecov = 12096;// 硬盘恢复正常
    public static final int UploadPicFail = 12097;// 防区扩展模块上传照片失败告警
    /**
     * Detector codes 12098–12103 pair up the same way, and the Wi-Fi and RF codes that follow end
     * the contiguous run at 12107. The next code used is 12121.
     */
    public static final int DetOffline = 12098;// 探测器离线
    public static final int DetOnline = 12099;// 探测器在线
    public static final int DetLowBattery = 12100;// 探测器低电
    public static final int DetBatteryRecov = 12101;// 探测器电池恢复
    public static final int ZoneAddDet = 12102;// 防区增加探测器
    public static final int ZoneDeleteDet = 12103;// 防区删除探测器
    public static final int WifiException = 12104;// Wi-Fi异常
    public static final int WifiRecov = 12105;// Wi-Fi恢复
    public static final int RfException = 12106;// RF干扰LO信号异常
    public static final int RfRecov = 12107;// RF恢复

    /**
     * Adding and deleting a wireless siren take 12164 and 12165, just above the siren state codes
     * 12160–12163 declared further down.
     */
    public static final int AddWirelessSiren = 12164;// 添加的无线声光报警器
    public static final int DeleteWirelessSiren = 12165;// 删除无线声光报警器

    /**
     * This block is written from 12152 down to 12145, so its first line holds the highest value.
     * In each connect/disconnect pair the disconnect code is one below the connect code, for
     * example RepeaterDiscon 12150 and RepeaterCon 12151.
     */
    public static final int NetExceed = 12152;// 防区扩展模块网络超过上限
    public static final int RepeaterCon = 12151;// 中继器重新连接
    public static final int RepeaterDiscon = 12150;// 中继器掉线
    public static final int WlExModuleCon = 12149;//无线传输转换模块连接
    public static final int WlExModuleDiscon = 12148;//无线传输转换模块断开
    public static final int ExModuleCon = 12147;//连接
    public static final int ExModuleDiscon = 12146;//掉线
    public static final int TelConTest = 12145;//拨打电话检测告警


    // 有主键没有title的告警
    public final static int AlarmTrig = 12003;
    /**
     * From AlarmTrig (12003) to Vib24Rest (12020), each trigger code is odd and its restore is the
     * next even value, for example FireTrig 12011 and FireRest 12012. Nothing here computes one
     * from the other, so each must be looked up by name.
     */
    public final static int AlarmRest = 12004;
    public final static int Audio24Trig = 12005;
    public final static int Audio24Rest = 12006;
    public final static int EnterexitTrig = 12007;
    public final static int EnterexitRest = 12008;
    public final static int InternalTrig = 12009;
    public final static int InternalRest = 12010;
    public final static int FireTrig = 12011;
    public final static int FireRest = 12012;
    public final static int PerimeterTrig = 12013;
    public final static int PerimeterRest = 12014;
    public final static int Silent24Trig = 12015;
    public final static int Silent24rest = 12016;
    public final static int Aux24Trig = 12017;
    public final static int Aux24Rest = 12018;
    public final static int Vib24Trig = 12019;
    public final static int Vib24Rest = 12020;
    public final static int SensorDemol = 12021;
    public final static int SensorRecov = 12022;
    /**
     * SoftEmergTrig, SoftFireTrig, SoftBanditTrig and HostageReport (12023–12026) have no restore
     * partner. Fault and recovery pairs resume after them with an odd fault code, as in
     * DevTampering 12027 and DevTamperRecov 12028.
     */
    public final static int SoftEmergTrig = 12023;
    public final static int SoftFireTrig = 12024;
    public final static int SoftBanditTrig = 12025;
    public final static int HostageReport = 12026;
    public final static int DevTampering = 12027;
    public final static int DevTamperRecov = 12028;
    public final static int ACDown = 12029;
    public final static int ACRecov = 12030;
    public final static int LowBatVol = 12031;
    public final static int NorBatVol = 12032;
    public final static int TelDiscon = 12033;
    public final static int TelRecov = 12034;
    public final static int XBUSDiscon = 12035;
    public final static int XBUSRecov = 12036;
    public final static int KeyboardDisconn = 12037;
    public final static int KeyboardRecov = 12038;
    public final static int KBUSTrigDiscon = 12039;
    public final static int KBUSTrigRecov = 12040;
    public final static int AutoArmFail = 12041;
    public final static int AutoDisarmFail = 12042;
    public final static int WirelessExcep = 12043;
    public final static int WirelessRecov = 12044;
    public final static int SIMExcep = 12045;
    public final static int SIMRecov = 12046;
    /**
     * From HostReset (12047) on, the codes are no longer fault and recovery pairs. They run to
     * InstantArm at 12053, one below KeyDisarm's 12054.
     */
    public final static int HostReset = 12047;
    public final static int AlarmDisarm = 12048;
    public final static int AlarmArm = 12049;
    public final static int AutoDisarm = 12050;
    public final static int AutoArm = 12051;
    public final static int ClearAlarmHostAlarm = 12052;
    public final static int InstantArm = 12053;
    /**
     * SingleCancelArm, the bus codes and the extension-module codes take 12127–12144 with no gaps.
     * They sit directly after the 12121–12126 codes declared further down.
     */
    public final static int SingleCancelArm = 12127;
    public final static int BusQuery = 12128;
    public final static int BusOpen = 12129;
    public final static int BusOpenRecov = 12130;
    public final static int BusShort = 12131;
    public final static int BusShortRecov = 12132;
    public final static int ExModuleExcep = 12133;//防区扩展模块异常
    public final static int ExModuleRecov = 12134;//防区扩展模块异常恢复
    public final static int ExModuleLowVol = 12135;//防区扩展模块低压
    public final static int ExModuleVolRecov = 12136;//防区扩展模块恢复正常
    public final static int ExModuleTamp = 12137;//防区扩展模块防拆被触发
    public final static int ExModuleTampRecov = 12138;//防区扩展模块防拆恢复
    public final static int ExModuleAcDown = 12139;//防区扩展模块断电
    public final static int ExModuleAcOn = 12140;//防区扩展模块复电
    public final static int RepeaterTamp = 12141;//中继器防拆报警
    public final static int RepeaterTampRecov = 12142;//中继器防拆恢复
    public final static int ZoneOpenAlarm = 12143;//防区开路
    public final static int ZoneShortAlarm = 12144;//防区短路

    /**
     * These three open the 12000-based range and are declared out of numeric order: 12000, 12002,
     * 12001. VideoLoss below is the only code in the class outside that range, at 10012, so it
     * never collides with VideoLossAlarm.
     */
    public final static int MotionDetectionAlarmStart  = 12000;//移动侦测开始
    public final static int ShelterAlarmStart  = 12002;//遮挡报警开始
    public final static int VideoLossAlarm  = 12001;//视频丢失
    public final static int VideoLoss = 10012;

    /**
     * Codes 12121–12126 fill the values just below SingleCancelArm's 12127.
     */
    public final static int Consulting=12123;//混合管理下
    public final static int Consulted=12124;//混合管理下
    public final static int EmergHelp=12121;//混合管理下
    public final static int EmergHelpRecov=12122;//呼援恢复
    public final static int OverAlarm=12125;//超限报警
    public final static int OverAlarmRecov=12126;//超限恢复

    /*
    * 标识绑定无线声光报警器的状态
    */
    public static final int WirelessSirenTampered = 12160;//无线声光报警器防拆被触发
    /**
     * The siren state codes pair tamper with restore (12160, 12161) and disconnect with connect
     * (12162, 12163), though they are declared in a different order. The battery pair sits apart
     * at 12182 and 12183.
     */
    public static final int WirelessSirenDisconnected = 12162;//无线声光报警器断线
    public static final int WirelessSirenRestored = 12161;//无线声光报警器防拆恢复
    public static final int WirelessSirenConnected = 12163;//无线声光报警器连接正常
    public static final int WirelessSirenLowVol = 12182;//电池电压低
    public static final int WirelessSirenVolRecov = 12183;//电池电压恢复正常

    /**
     * Extension module and repeater codes interleave as delete/add pairs from 12155 to 12158.
     * BusRegistration then takes 12159, directly below the siren codes that start at 12160.
     */
    public static final int AddExModule = 12156;
    public static final int AddRepeater = 12158;
    public static final int DelExModule = 12155;
    public static final int DelRepeater = 12157;
    public static final int BusRegistration = 12159;//总线注册

}
