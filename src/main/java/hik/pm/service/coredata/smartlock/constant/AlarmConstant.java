/*
 * Smart lock alarm and event codes held as plain int constants rather than an enum, so callers
 * compare with equality or switch. Every value here is distinct, so all can serve as cases in one
 * switch. Values fall in three bands, 10004–10070, 12027–12120 and 13000–13050, and are neither
 * contiguous nor in declaration order, so codes cannot be derived from a neighbour. In the 12xxx
 * band each alarm/resume pair takes consecutive values, e.g. 12110 and 12111; EVENT_NET_BROKEN and
 * MINOR_NET_BROKEN share a description yet are different codes.
 */
package hik.pm.service.coredata.smartlock.constant;

/**
 * Description  智能锁报警类型
 */
public class AlarmConstant {

    /**
     * 10004 stands apart from the 10043-onward run that follows.
     */
    public static final int DOORALARM = 10004;//门非法打开
    /**
     * The door-open codes span 10043–10049 but are declared out of order, e.g. SWIPE_OPENDOOR
     * 10045 comes after APP_REMOTE_OPENDOOR 10047.
     */
    public static final int CENTER_REMOTE_OPENDOOR = 10046;
    public static final int APP_REMOTE_OPENDOOR = 10047;
    public static final int SWIPE_OPENDOOR = 10045;
    public static final int FINGERPRINT_OPENDOOR = 10043;
    public static final int PASSWORD_OPENDOOR = 10044;
    public static final int KEY_OPENDOOR = 10048;
    public static final int REMOTE_DEVICE_OPENDOOR = 10049;
    /**
     * Info-change codes span 10050–10054; card 10051 is listed before fingerprint 10050, and
     * system 10054 before user 10053.
     */
    public static final int CARDINFO_CHANGE = 10051;
    public static final int FINGERPRINTINFO_CHANGE = 10050;
    public static final int PASSWORDINFO_CHANGE = 10052;
    public static final int SYSTEMINFO_CHANGE = 10054;
    public static final int USERINFO_CHANGE = 10053;
    /**
     * Password is 10056 and footprint 10055, reversed against declaration order.
     */
    public static final int ANTI_HIJACKING_PASSWORD = 10056;
    public static final int ANTI_HIJACKING_FOOTPRINT = 10055;
    public static final int PRYDOOR = 10057;

    public static final int DOORLOCK = 10058;
    public static final int BATTERYLOW = 10059;
    public static final int BLACKLIST = 10060;
    public static final int OFFLINE = 10061;
    public static final int DOORLOCKDOOROPENALARM = 10064;
    public static final int DOORLOCKCONFIGCHANGEDALARM = 10065;
    public static final int DOORLOCKDOORBELLALARM = 10066;
    public static final int DOORLOCKRESET = 10067;
    public static final int DOORLOCKDATACLEAR = 10068;
    /**
     * From 13000 to 13033 values follow declaration order one by one, e.g. DOORLOCKADDUSER, third
     * in the block, is 13002; SMARTLOCK, PIRDETECTOR and DOORBLELOCKOPEN names share the block.
     */
    public static final int DOORLOCKUNCLOSED = 13000;
    public static final int DOORLOCKTMPPWDOPENDOOR = 13001;
    public static final int DOORLOCKADDUSER = 13002;
    public static final int DOORLOCKDELETEUSER = 13003;
    public static final int DOORLOCKEDITCUSTOMUSERNAME = 13004;
    public static final int DOORLOCKEDITREMOTECONTROLINFO = 13005;
    public static final int DOORLOCKCLEARREMOTECONTROLINFO = 13006;
    public static final int DOORLOCKCLEARUSERINFO = 13007;
    public static final int DOORLOCKCLEARNORMALUSERFINGERPRINT = 13008;
    public static final int DOORLOCKCLEARCARDS = 13009;
    public static final int DOORLOCKCLEARPASSWORDS = 13010;
    public static final int DOORLOCKADDFINGERPRINT = 13011;
    public static final int DOORLOCKDELETEFINGERPRINT = 13012;
    public static final int DOORLOCKADDPASSWORD = 13013;
    public static final int DOORLOCKDELETEPASSWORD = 13014;
    public static final int DOORLOCKADDCARD = 13015;
    public static final int DOORLOCKDELETECARD = 13016;
    public static final int DOORLOCKNETWORKSTATUSCHANGED = 13017;
    public static final int DOORLOCKNETWORKDATACLEARED = 13018;
    public static final int DOORLOCKMASTERUSERSCLEARED = 13019;
    public static final int DOORLOCKVISITORSCLEARED = 13020;
    public static final int SMARTLOCKREMAINOPENMODECHANGED = 13021;
    public static final int SMARTLOCKFAILEDFINGERPRINTATTEMPTS = 13022;
    public static final int SMARTLOCKFAILEDCARDREADINGATTEMPTS = 13023;
    public static final int SMARTLOCKOPENSDOORWITHMULTIPLEAUTHENTICATIONS = 13024;
    public static final int DOORLOCKMAGNETICTAMPERINGALARM = 13025;
    public static final int DOORLOCKMAGNETICTAMPERPROOFRESTORED = 13026;
    public static final int DOORLOCKMAGNETICSENSORALARM = 13027;
    public static final int DOORLOCKMAGNETICSENSORRESTORED = 13028;
    public static final int PIRDETECTORTAMPERINGALARM = 13029;
    public static final int PIRDETECTORTAMPERPROOFRESTORED = 13030;
    public static final int PIRDETECTORALARM = 13031;
    public static final int PIRDETECTORRESTORED = 13032;
    public static final int DOORBLELOCKOPEN = 13033;
    /**
     * 13042 differs from SMARTLOCKOPENSDOORWITHMULTIPLEAUTHENTICATIONS 13024, so a handler
     * matching one does not catch the other.
     */
    public static final int DOORLOCKMULTIPLEAUTHENTICATIONSOPENDOOR = 13042;

    /**
     * 13046 to 13050 run consecutively; 13050 is the highest code in the class.
     */
    public static final int DOORLOCK_HANDLE_TAMPERED = 13046;
    public static final int DOORLOCK_FINGERPRINT_SCANNER_MISMATCH = 13047;
    public static final int DOORLOCK_ARMED = 13048;
    public static final int DOORLOCK_DISARMED = 13049;
    public static final int DOORLOCK_FAILED_DUAL_AUTNENTICATION_ATTEMPTS = 13050;

    /**
     * 安全模块防拆报警
     */
    public static final int MINOR_SECURITY_MODULE_DESMANTLE_ALARM = 12114;
    /**
     * 安全模块防拆恢复
     */
    public static final int MINOR_SECURITY_MODULE_DESMANTLE_RESUME = 12115;
    /**
     * 读卡器防拆报警
     */
    public static final int MINOR_CARD_READER_DESMANTLE_ALARM = 12110;
    /**
     * 读卡器防拆恢复
     */
    public static final int MINOR_CARD_READER_DESMANTLE_RESUME = 12111;
    /**
     * 设备防拆报警
     */
    public static final int MINOR_HOST_DESMANTLE_ALARM = 12108;
    /**
     * 主机防拆恢复
     */
    public static final int MINOR_HOST_DESMANTLE_RESUME = 12109;

    /**
     * 事件主机防拆报警
     */
    public static final int EVENT_HOST_DISMANTLEALARM = 12027;
    /**
     * 事件主机防拆恢复
     */
    public static final int EVENT_HOST_DISMANTLERESUME = 12028;

    /**
     * 事件网络断开
     */
    public static final int EVENT_NET_BROKEN = 12104;

    /**
     * 事件网络恢复
     */
    public static final int EVENT_NET_RESUME = 12105;

    /**
     * 事件网络断开
     */
    public static final int MINOR_NET_BROKEN = 12116;

    /**
     * 事件网络恢复
     */
    public static final int MINOR_NET_RESUME = 12117;
    /**
     * 事件恢复供电
     */
    public static final int MINOR_DEV_POWER_ON = 12118;

    /**
     * 事件主电掉电
     */
    public static final int MINOR_DEV_POWER_OFF = 12119;
    /**
     * 事件开锁异常告警
     */
    public static final int MINOR_DOOR_OPEN_ABNORMAL = 12120;

    /**
     * 机箱防拆报警
     */
    public static final int MINOR_CASE_SENSOR_ALARM = 12112;

    /**
     * 机箱防拆恢复
     */
    public static final int MINOR_CASE_SENSOR_RESUME = 12113;

    /**
     * 超时未回家
     */
    public static final int NOBACKHOME = 10070;

}
