package hik.pm.service.adddevice.presentation.scanner.type;

/**
 * 类描述：添加设备子类型
 */
public enum AddDeviceSubCategory {

    //未知设备
    UNKNOWN("Unknown"),

    //门禁设备
    ACCESS_CONTROL_ECO("NormalAccessControl"),      //普通门禁
    ACCESS_CONTROL_VIDEO("VideoAccessControl"),     //视屏门禁

    //智能门锁
    SMART_LOCK_BOX("NetBox"),

    //告警主机
    ALARM_HOST_VIDEO("VideoAlarmHost"),       //视屏告警主机
    ALARM_HOST_WIRELESS("WirelessAlarmHost"),     //无线告警主机
    ALARM_HOST_NET("NetAlarmHost"),         //有线告警主机

    //分控
    URGENT_ALARM_BOX("EmergencyAlarmHost"),

    //对讲主机
    VIDEO_INTERCOM_INDOOR("VideoIntercom"),  //对讲设备

    //燃气检测器
    COMBUSTIBLE_GAS_DETECTOR("CombustibleGasDetector"),  //可燃气体探测器

    /**
     * 安校防设备
     */
    ANXIAO_LINKAGE_CAMERA("AnXiaoLinkageCamera"),//安校防联动摄像机
    ANXIAO_INTELLIGENT_CAMERA("AnXiaoIntelligentCamera"),//安校防智能摄像机
    VIDEO_SMOKE_DETECTOR("VideoSmokeDetector"),//视频烟感


    /**
     * AXIOM Hub 设备支持的子设备
     */
    AXIOM_HUB_ALARM_HOST_SUB("AxiomHubAlarmHost"), //有线告警主机
    SWITCH_SUB("Switch"), //交换机
    WIRELESSBRIGE_SUB("WirelessBrige"), //无线网桥
    AP("AP"), //AP
    AC("AC"), //AC
    AXIOM_HYBRID_ALARM_HOST_SUB("AxiomHybridAlarmHost"), //混合告警主机
    DOORBELL_SUB("VisualDoorBell"),  //门铃设备

    /**
     * AXIOM 添加的前后端设备
     */
    FRONT_BACK_IPC("IPC"), //添加的前后端IPC
    FRONT_BACK_DVR("DVR"), //添加的前后端DVR
    FRONT_BACK_NVR("NVR"), //添加的前后端NVR
    SMART_LOCK("SmartLock"), //智能门锁
    SMART_DEVICE("SmartDevice"), //智能设备


    /****** 告警主机子设备类型  *******************/
    DOOR_CONTACT("door_contact"), // 门磁
    PANIC_BUTTON("panicButton"), // 紧急按钮
    INFRARED_DETECTOR("infrared_detector"), // 红外
    DISPLACEMENT_DETECTOR("displacementDetector"), // 移位传感器
    GAS_SENSOR_DETECTOR("gasSensorDetector"), // 可燃气体
    SMOKE_DETECTOR("smokeDetector"), // 无线烟感
    WATER_DETECTOR("waterDetector"), // 水浸探测器
    TEMPERATURE_DETECTOR("temperatureDetector"), // 温度探测器
    SINGLE_ZONE_MODULE("singleZoneModule"), // 单防区模块
    GLASS_BREAK_DETECTOR("glassBreakDetector"), // 玻璃破碎探测器
    VIBRATION_DETECTOR("vibrationDetector"), // 震动探测器

    TRIPLE_TECHNOLOGY_DETECTOR("tripleTechnologyDetector"), // 三技术探测器
    CURTAININFRAED_DETECTOR("curtainInfraedDetector"), // 无线幕帘红外探测器

    OUT_DOOR_DETECTOR("outDoorDetector"), // 室外对射探测器

    OTHER_DETECTOR("OtherDetector"), //其他探测器

    //无线增强
    WIRELESS_REPEATER("wirelessRepeater"),//无线中继器

    //告警主机输出类设备
    WIRELESS_RELAY("wirelessRelay"),//无线继电器
    WIRELESS_SIREN("wirelessSiren"),//无线声光讯设备

    //告警主机控制类设备
    REMOTE_CONTROL("remoteControl"),
    /**
     * Here the strings differ from the constant names: "cardReader" and "Keypad".
     */
    WIRELESS_CARD_READER("cardReader"), //无线读卡器
    WIRELESS_KEYPAD("Keypad"),//无线键盘

    /**
     * The lone semicolon ends the list, so new constants can go above it with a trailing comma.
     */
    ;

    /**
     * This is the string given to each constant, and getSubCategory returns it exactly as written.
     * The constant name plays no part in it, so renaming a constant leaves its string unchanged.
     */
    private final String mSubCategory;

    AddDeviceSubCategory(String category) {
        mSubCategory = category;
    }

    public String getSubCategory() {
        return mSubCategory;
    }
}
