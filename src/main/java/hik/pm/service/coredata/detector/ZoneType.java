/*
 * Lists the zone types, each with an int code and a string code, plus lookups from either code.
 * Both lookups fall back to NON_ALARM when nothing matches.
 */
package hik.pm.service.coredata.detector;

import android.text.TextUtils;

/**
 * 防区类型
 *
 */
public enum ZoneType {
    INSTANT(0, "Instant"),              // 即时防区
    /**
     * Several constants share the string "Unknown", so a string lookup can never reach them except
     * the first.
     */
    HR_24H_VOICE(1, "Unknown"),         //24小时（有声）
    DELAY(2, "Delay"),                   //延时防区
    INTERNAL(3, "Unknown"),             //内部防区
    KEY_ARMING(4, "Key"),                //钥匙布防
    FIRE(5, "Fire"),                        //消防防区
    PERIMETER(6, "Perimeter"),          //周界防区
    HR_24H_NOSOUND(7, "24hNoSound"),  //24小时（无声）
    ASSIST(8, "Unknown"),               //辅助防区
    SHAKE(9, "Unknown"),                 //震动防区
    ACCESS_OPEN(10, "Unknown"),        //门磁防区
    ACCESS_CLOSE(11, "Unknown"),        //门磁防区
    TIMEOUT(12, "Timeout"),              //超时防区
    EMERGENCY(13, "Emergency"),        //紧急防区
    GAS(14, "Gas"),                       //燃气防区
    NON_ALARM(15, "Non-Alarm"),        //非警报防区
    /**
     * This is the only constant with a negative code, and it is not in code order, so zoneType(-1)
     * still finds it by searching.
     */
    SHIELDREGION(-1, "ShieldRegion"),    //屏蔽防区
    FOLLOW(16, "Follow"),                 //跟随防区
    MEDICAL(17, "Medical");               //医疗防区

    private int typeInt;
    private String typeString;

    ZoneType(int typeInt, String typeString) {
        this.typeInt = typeInt;
        this.typeString = typeString;
    }

    public int getTypeInt() {
        return typeInt;
    }

    public String getTypeString() {
        return typeString;
    }

    /**
     * Scans values() in declaration order; an unknown code such as 99 returns NON_ALARM.
     */
    public static ZoneType zoneType(int type) {
        for (ZoneType zoneType : ZoneType.values()) {
            if (zoneType.getTypeInt() == type) {
                return zoneType;
            }
        }
        return NON_ALARM;
    }

    public static ZoneType zoneType(String type) {
        // Null or empty input also maps to NON_ALARM.
        if (TextUtils.isEmpty(type)) {
            return NON_ALARM;
        }
        for (ZoneType zoneType : ZoneType.values()) {
            // The match is exact and case-sensitive. values() keeps declaration order, so
            // "Unknown" always returns HR_24H_VOICE, the first constant with that string, never
            // INTERNAL, ASSIST or the others.
            if (zoneType.getTypeString().equals(type)) {
                return zoneType;
            }
        }
        return NON_ALARM;
    }
}
