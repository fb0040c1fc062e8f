/*
 * Reports home page and device detail playback analytics. Each @JvmStatic method wraps one value,
 * whether a caller's label, a count or a duration, in a one-entry map keyed by a KEY string, and
 * sends it with an EVENT_ID to DataStatistics.logEventMap. No state is kept, so calls are
 * independent and may come in any order. Playback reports come in pairs that share an event ID but
 * use different keys; for example, a duration and a network type both go under DEVICE_MAIN_17, so
 * the two facts reach logEventMap as separate events. The duration methods drop a value of exactly
 * zero before any map is built.
 */
package hik.pm.service.statistics

/**
 *主页统计
 */
object DeviceMainStatistics {
    /**
     * Only the key strings are sent. LIVE_TIME and PLAY_TIME both hold "PlayTime", so live and
     * playback durations carry the same key and differ only by event ID. AP and AC hold Chinese
     * text rather than English identifiers.
     */
    enum class KEY(val key: String) {
        PLAY_ENTRY("PlayEntry"),//播放入口
        MAIN_IMAGE_TYPE("MainImageType"),//主页共用图名称
        SMART_LOCK("SmartLock"),//智能锁
        ALARM_HOST("AlarmHost"),//报警主机
        INDOOR_DEVICE("IndoorDevice"),//联动室内机
        ACCESS_CONTROL("AccessControl"),//门禁控制器
        VISUAL_DOORBELL("VisualDoorbell"),//可视门铃
        SWITCH("Switch"),//交换机
        GASDETECTOR("GasDetector"),//可燃气体探测器
        AP("无线AP"),//无线AP
        AC("AC控制器"),//无线控制器
        SMARTDEVICE("SmartDevice"),//智能设备
        VIDEODEVICE("VideoDevice"),//视频设备
        SOLARCAMMERA("SolarCammera"),//太阳能相机
        FRONT_END("FrontEnd"),//前端秘版
        COMMON_USE_TYPE("CommonUseType"),//常用设备xxx,根据实际设备类型填写DeviceType
        COMMON_USE_USER("CommonUseUser"),//常用设备共用
        OPERATION_ENTRY("OperationEntry"),//设备操作入口
        SPACE_COUNT("SpaceCount"),//空闲设备
        SWITCH_COUNT("SwitchCount"),//进入交换机设备管理统计
        CAMERA_COUNT("CameraCount"),//进入摄像机设备管理统计
        COMMON_COUNT("CommonCount"),//进入常用设备管理统计
        DEVICE_COUNT("DeviceCount"),//进入X设备管理统计,X根据实际设备类型填写DeviceType,比如空闲X应该填写entryUnbindDeviceCount
        NET_TYPE("NetType"),//进入过设备详情页的通道实况(点击“更多挖孔”)
        EVENT_COUNT("EventCount"),//事件统计
        SOURCE_PATH("SourcePath"),//视频通道,进入点播预览和回放页面的途径list
        LIVE_TIME("PlayTime"),//每台设备的某个通道播放时长,设备详情页面实况tab播放视频的时长
        PLAY_OPERATION("PlayOperation"),//设备详情页面，实况播放操作统计，操作类型
        TIME_BAR_OPERATION("TimeBarOperation"),//设备详情页面回放时间轴区域操作列表,回放界面的时间轴，包括点击、拖动等操作,视频的回放时间轴操作统计
        PLAY_TIME("PlayTime"),
        ExpandStatus("ExpandStatus"),//界面收起
        ExpandClick("ExpandClick"),//点击展开
        VideoList("VideoList"),//视频展开
        VideolistChange("VideolistChange")//视频切换
    }

    /**
     * Event IDs follow DEVICE_MAIN_NN, with NN matching the constant's number; for example,
     * EVENT_ID_17 is "DEVICE_MAIN_17".
     */
    enum class EVENT_ID(val eventId: String) {
        EVENT_ID_1("DEVICE_MAIN_01"),//TYPE 1 播放入口统计
        EVENT_ID_2("DEVICE_MAIN_02"),//视频设备
        EVENT_ID_3("DEVICE_MAIN_03"),//智能设备
        EVENT_ID_4("DEVICE_MAIN_04"),//主页展开收起
        EVENT_ID_5("DEVICE_MAIN_05"),//展开点击
        EVENT_ID_6("DEVICE_MAIN_06"),//进入设备管理统计
        EVENT_ID_7("DEVICE_MAIN_07"),//视频设备
        EVENT_ID_8("DEVICE_MAIN_08"),//安防设备
        EVENT_ID_9("DEVICE_MAIN_09"),//进入主页分支调用埋点统计
        EVENT_ID_10("DEVICE_MAIN_10"),//进入设备详情页类型
        EVENT_ID_11("DEVICE_MAIN_11"),//进入设备详情页分组ID
        EVENT_ID_12("DEVICE_MAIN_12"),//进入设备详情页途径list
        EVENT_ID_13("DEVICE_MAIN_13"),//设备异常信息
        EVENT_ID_14("DEVICE_MAIN_14"),//告警标签
        EVENT_ID_15("DEVICE_MAIN_15"),//设备分类
        EVENT_ID_16("DEVICE_MAIN_16"),//视频通道
        EVENT_ID_17("DEVICE_MAIN_17"),//进入详情页后，再进入某个通道的播放时间
        EVENT_ID_18("DEVICE_MAIN_18"),//进入详情页后，再进入某个通道的播放时，实况播放操作统计
        EVENT_ID_19("DEVICE_MAIN_19"),//进入详情页后，再进入某个通道的播放时，云台控制统计
        EVENT_ID_20("DEVICE_MAIN_20"),//进入详情页后，再进入某个通道的播放时，视频质量统计
        EVENT_ID_21("DEVICE_MAIN_21"),//进入详情页后，再进入某个通道的播放时，点击音频
        EVENT_ID_22("DEVICE_MAIN_22"),//进入详情页后，再进入某个通道的播放时，截图
        EVENT_ID_23("DEVICE_MAIN_23"),//进入详情页后，对某台设备实况播放，实况播放时间、网络类型统计
        EVENT_ID_24("DEVICE_MAIN_24"),//进入详情页后，对某台设备实况播放，实况播放操作统计
        EVENT_ID_25("DEVICE_MAIN_25"),//进入设备详情页,视频，回放播放时间轴操作统计
        EVENT_ID_26("DEVICE_MAIN_26"),//进入设备详情页,视频，回放播放时间轴操作统计
        EVENT_ID_27("DEVICE_MAIN_27"),//进入设备详情页,视频，回放播放时长统计
        EVENT_ID_28("DEVICE_MAIN_28"),//进入设备详情页,视频，回放播放时长统计
        EVENT_ID_29("DEVICE_MAIN_29"),//进入设备详情页,视频，回放播放时间轴操作统计
        EVENT_ID_30("DEVICE_MAIN_30"),//进入设备详情页,视频，回放播放时间轴操作统计
        EVENT_ID_31("DEVICE_MAIN_31"),//进入设备详情页,视频，回放播放时长统计
        EVENT_ID_32("DEVICE_MAIN_32"),//进入设备详情页,视频，回放播放时长统计
        EVENT_ID_33("DEVICE_MAIN_33"),//回到顶部统计
        EVENT_ID_34("DEVICE_MAIN_34"),
        EVENT_ID_35("DEVICE_MAIN_35"),//清空
        EVENT_ID_36("DEVICE_MAIN_36"),//清空
        EVENT_ID_37("DEVICE_MAIN_37"),//清空
        EVENT_ID_38("DEVICE_MAIN_38"),//清空
        EVENT_ID_39("DEVICE_MAIN_39")//清空
    }

    enum class VALUE(private val value: String) {
        VALUE_STRING_1("非视频设备点击"),
        VALUE_STRING_2("视频通道点击预览"),
        VALUE_STRING_3("视频通道点击三个点"),
        VALUE_STRING_4("异常点击详细信息"),
        VALUE_STRING_5("设备分类点击"),
        VALUE_STRING_6("回到顶部点击次数")
    }

    /**
     * 设备主页入口播放统计
     */
    @JvmStatic
    fun reportPlayEntry(type: String) {
        val map = mapOf(KEY.PLAY_ENTRY.key to type)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_1.eventId, map)
    }

    /**
     * 进入设备管理统计
     * 交换机相关
     */
    @JvmStatic
    fun reportSwitchCount(count: Int) {
        // Unlike the other methods here, the map value is an Int, so this map is a Map<String,
        // Int>. A count of 0 is still reported, since there is no zero check as in the duration
        // methods.
        val map = mapOf(KEY.SWITCH_COUNT.key to count)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_6.eventId, map)
    }

    /**
     * 进入主页分支调用埋点统计，网络类型
     */
    @JvmStatic
    fun reportNetType(type: String) {
        // NetType is also the key for the network-type reports under DEVICE_MAIN_17, 23, 28 and
        // 32. Here it goes under DEVICE_MAIN_09, so only the event ID tells home-page network
        // reports from playback ones.
        val map = mapOf(KEY.NET_TYPE.key to type)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_9.eventId, map)
    }

    /**
     * 设备详情页面，实况播放操作统计，操作类型
     */
    @JvmStatic
    fun reportPlayOperation(type: String) {
        // PlayOperation is shared with reportLivePlayOperation and reportLiveSessionOperation;
        // each sends it under its own event ID (10, 18 and 24).
        val map = mapOf(KEY.PLAY_OPERATION.key to type)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_10.eventId, map)
    }

    /**
     * 进入点播预览和回放页面的途径list
     */
    @JvmStatic
    fun reportSourcePath(type: String) {
        // Same SourcePath key as reportVideoSourcePath, but sent under DEVICE_MAIN_16 instead of
        // DEVICE_MAIN_26.
        val map = mapOf(KEY.SOURCE_PATH.key to type)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_16.eventId, map)
    }

    /**
     * @param timeLive 某台设备的播放时长，为0时不上报
     *设备详情页面，实况播放，活跃通道数播放时长
     */
    @JvmStatic
    fun reportLiveDuration(timeLive: Long) {
        // Only exactly zero is skipped: 0 sends nothing, while 1500 or a negative value such as -3
        // is still reported.
        if (timeLive == 0L) return
        val map = mapOf(KEY.LIVE_TIME.key to timeLive)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_17.eventId, map)
    }

    /**
     * @param type 网络类型
     *设备详情页面，实况播放，活跃通道数网络类型
     */
    @JvmStatic
    fun reportLiveNetType(type: String) {
        // Companion to reportLiveDuration on the same DEVICE_MAIN_17 ID. The duration and the
        // network type travel as two separate one-entry maps, so a caller reporting both makes two
        // calls.
        val map = mapOf(KEY.NET_TYPE.key to type)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_17.eventId, map)
    }

    /**
     * 进入详情页后，再进入某个通道的播放时，实况播放操作统计
     * 实况播放操作统计
     */
    @JvmStatic
    fun reportLivePlayOperation(type: String) {
        val map = mapOf(KEY.PLAY_OPERATION.key to type)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_18.eventId, map)
    }

    /**
     * @param timeLive 某台设备的播放时长，为0时不上报
     *设备详情页面，实况播放，活跃会话播放时长
     */
    @JvmStatic
    fun reportLiveSessionDuration(timeLive: Long) {
        // Same zero rule as reportLiveDuration, applied to the session duration under
        // DEVICE_MAIN_23.
        if (timeLive == 0L) return
        val map = mapOf(KEY.LIVE_TIME.key to timeLive)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_23.eventId, map)
    }

    /**
     * @param type 网络类型
     *设备详情页面，实况播放，活跃会话网络类型
     */
    @JvmStatic
    fun reportLiveSessionNetType(type: String) {
        // Pairs with reportLiveSessionDuration under DEVICE_MAIN_23 and is split from it only by
        // the NetType key.
        val map = mapOf(KEY.NET_TYPE.key to type)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_23.eventId, map)
    }

    /**
     * 设备详情页面，实况播放操作统计，活跃会话操作类型
     */
    @JvmStatic
    fun reportLiveSessionOperation(type: String) {
        val map = mapOf(KEY.PLAY_OPERATION.key to type)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_24.eventId, map)
    }

    /**
     * 设备详情页面回放时间轴区域操作列表
     * 进入设备详情页,视频，回放播放时间轴操作统计
     */
    @JvmStatic
    fun reportTimeBarOperation(type: String) {
        // TimeBarOperation goes under DEVICE_MAIN_25 here and under DEVICE_MAIN_30 in
        // reportPlayTimeBarOperation, so the two time bar reports stay apart only by event ID.
        val map = mapOf(KEY.TIME_BAR_OPERATION.key to type)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_25.eventId, map)
    }

    /**
     * 进入点播预览和回放页面的途径list
     */
    @JvmStatic
    fun reportVideoSourcePath(type: String) {
        val map = mapOf(KEY.SOURCE_PATH.key to type)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_26.eventId, map)
    }

    /**
     * @param timePlay 某台设备的回放时长，为0时不上报
     * 进入设备详情页,视频，回放播放时长统计
     */
    @JvmStatic
    fun reportPlayTime(timePlay: Long) {
        // Zero is dropped as in the live methods. A value of 2000 becomes {"PlayTime": 2000} under
        // DEVICE_MAIN_28, the same key string a live duration uses.
        if (timePlay == 0L) return
        val map = mapOf(KEY.PLAY_TIME.key to timePlay)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_28.eventId, map)
    }

    /**
     * @param type 网络类型
     *设备详情页面，回放，活跃通道数网络类型
     */
    @JvmStatic
    fun reportPlayNetType(type: String) {
        // Shares DEVICE_MAIN_28 with reportPlayTime and differs from it only by key.
        val map = mapOf(KEY.NET_TYPE.key to type)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_28.eventId, map)
    }

    /**
     * 回放时间轴上面的操作统计
     */
    @JvmStatic
    fun reportPlayTimeBarOperation(type: String) {
        val map = mapOf(KEY.TIME_BAR_OPERATION.key to type)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_30.eventId, map)
    }

    /**
     * @param timePlay 某台设备的回放时长，为0时不上报
     * 视频，回放播放时长统计
     */
    @JvmStatic
    fun reportPlaybackTime(timePlay: Long) {
        // Same zero rule; otherwise identical to reportPlayTime except that the event ID is
        // DEVICE_MAIN_32.
        if (timePlay == 0L) return
        val map = mapOf(KEY.PLAY_TIME.key to timePlay)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_32.eventId, map)
    }

    /**
     * 进入设备详情页,视频，回放播放网络类型统计
     */
    @JvmStatic
    fun reportPlaybackNetType(type: String) {
        // Pairs with reportPlaybackTime under DEVICE_MAIN_32 the way reportPlayNetType pairs with
        // reportPlayTime under DEVICE_MAIN_28.
        val map = mapOf(KEY.NET_TYPE.key to type)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_32.eventId, map)
    }
}
