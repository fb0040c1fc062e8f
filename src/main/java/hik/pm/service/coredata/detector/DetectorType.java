package hik.pm.service.coredata.detector;

import android.text.TextUtils;

/**
 * 报警主机防区对应的检测器类型 Type of sub module of alarm host zone.
 */
public enum DetectorType {
    PANIC_BUTTON(0, "panicButton"), // 紧急按钮 Panic button
    MAGNETIC_CONTACT(1, "magneticContact"), // 磁力联动（门磁）Magnetic contact
    SMOKE(2, "smokeDetector"), // 烟雾报警器 Smoke detector
    ACTIVE_INFRARED(3, "activeInfraredDetector"), // 主动红外报警器 Active infrared detector
    PASSIVE_INFRARED(4, "passiveInfraredDetector"), // 被动红外警报 Passive infrared detector
    GLASS_BREAK(5, "glassBreakDetector"), // 玻璃破碎报警器 Glass break detector
    VIBRATION(6, "vibrationDetector"), // 振动报警器  Vibration detector
    DUAL_TECHNOLOGY_PIR(7, "dualTechnologyPirDetector"), // 双鉴探测器（被动红外 + 微波报警器） Dual technology PIR Detector(Passive infrared + Microwave detector)
    TRIPLE_TECHNOLOGY_PIR(8, "tripleTechnologyPirDetector"), // 三鉴探测器 Triple technology PIR Detector
    HUMIDITY(9, "humidityDetector"), // 湿度报警器 Humidity detector
    TEMPERATURE(10, "temperatureDetector"), // 温度报警器 Temperature detector
    COMBUSTIBLE_GAS(11, "combustibleGasDetector"), // 可燃气体检测 Combustible gas detector
    DYNAMIC_SWITCH(12, "dynamicSwitch"), // 动态开关量 Dynamic switch
    CONTROL_SWITCH(13, "controlSwitch"), // 控制开关量 Control switch
    SMART_LOCK(14, "smartLock"), // 智能锁 Smart lock
    WATER(15, "waterDetector"), // 漏水报警器 Water immersion detector
    DISPLACEMENT(16, "displacementDetector"), // 震动加速度报警器 Displacement detector
    SINGLE_INFRARED(17, "singleInfraredDetector"), // 单面红外对射报警器 Single infrared detector
    SINGLE_ZONE(18, "singleZoneModule"), // 单防区无线扩展模块 Single zone wireless extended module
    CURTAIN_INFRARED(19, "curtainInfraredDetector"), // 帘幕探测器 Curtain infrared detector
    /**
     * Codes 20 and 22 have no constant, so both map to OTHER.
     */
    DOORBELL(21, "doorbell"), // 无线门铃 Doorbell
    /**
     * This shares the string "other" with OTHER but comes first, so detectorType("other") yields
     * WIRELESS_OUTDOOR and never OTHER. Only the int 23 tells the two apart.
     */
    WIRELESS_OUTDOOR(23, "other"),  // 门口机
    OTHER(-1, "other"); // 其他报警器 Other detector

    private int typeInt;
    private String typeString;

    DetectorType(int typeInt, String typeString) {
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
     * Linear scan by code. -1 and any unlisted code return OTHER.
     */
    public static DetectorType detectorType(int typeInt) {
        for (DetectorType t : values()) {
            if (t.getTypeInt() == typeInt)
                return t;
        }
        return OTHER;
    }

    /**
     * Null or empty input returns OTHER before the scan. Matching is exact and case-sensitive, so
     * "SmokeDetector" gives OTHER.
     */
    public static DetectorType detectorType(String typeString) {
        if (TextUtils.isEmpty(typeString)) {
            return OTHER;
        }
        for (DetectorType t : values()) {
            if (t.getTypeString().equals(typeString))
                return t;
        }
        return OTHER;
    }

    /**
     * 防区报警类型
     */
    public enum ALARM_TYPE {
        INSTANT_ALARM,//即时报警
        DELAY_ALARM,//延时报警
        ALL_DAY_ALARM//24小时报警
    }
}
