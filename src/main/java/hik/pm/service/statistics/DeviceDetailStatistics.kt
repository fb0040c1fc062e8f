/*
 * Turns taps and switches on the device detail screen into analytics events handed to
 * DataStatistics. Each @JvmStatic method is callable from Java as a static. It picks an ID from
 * EventId, then either sends a fixed string from Value through logEvent or sends a one-entry map
 * keyed by a Key string through logEventMap. Nothing is stored between calls and each call builds
 * its own map, so the methods may run in any order. Many methods share one event ID and differ
 * only in the map key, so the key is what tells their reports apart.
 */
package hik.pm.service.statistics

/**
 *设备详情页面
 */
object DeviceDetailStatistics {
    /**
     * Only the string in key is sent, so renaming a constant leaves reports unchanged, while
     * editing a string changes the key that is recorded.
     */
    enum class Key(val key: String) {
        REBOOT("Reboot"),//主设备重启
        IPC_RECORD_MODE("RecordMode"),//录像模式键
        IPC_DEVICE_INFO("DeviceInfo"),//设备信息键
        IPC_IMAGE_SET("ImageSet"),//图像设置键
        IPC_DEVICE_VOICE("DeviceVoice"),//设备小d键
        IPC_DEVICE_LIGHT("DeviceLight"),//设备灯光键
        IPC_ALARM_SET("AlarmSet"),//报警设置键
        IPC_MESSAGE_SET("MessageSet"),//消息设置键
        IPC_SD_STORAGE("SDStorage"),//sd卡存储键
        IPC_WIDE_DYNAMIC("WideDynamic"),//宽动态键
        IPC_ROTATE_IMAGE("RotateImage"),//旋转画面键
        IPC_MIRROR_IMAGE("MirrorImage"),//镜像画面键
        IPC_NIGHT_MODE("NightMode"),//夜视键
        IPC_DETECTOR_SWITCH("DetectorSwitch"),//移动解除报警键
        IPC_DETECTOR_AREA("DetectorArea"),//侦防区域键
        IPC_DETECTOR_SENS("DetectoSens"),//侦测灵敏度键
        IPC_ALARM_MODE("AlarmMode"),//布防模式键
        IPC_MESSAGE_MODE("MassageMode"),//消息推送开关键
        IPC_IPC_REBOOT("IpcReboot")//IPC重启键
    }

    /**
     * VALUE_STRING_5 holds "1" and is the value each click method below puts in its map, so among
     * those reports only the key varies.
     */
    enum class Value(val value: String) {
        VALUE_STRING_2("AC-设备重启"),
        VALUE_STRING_3("AP-设备重启"),
        VALUE_STRING_4("AC的拓扑点击"),
        VALUE_STRING_5("1"),
        VALUE_STRING_6("开启推送"),
        VALUE_STRING_7("关闭推送"),
        VALUE_STRING_11("移动web管理")
    }

    /**
     * The eventId strings are what reach DataStatistics, and one entry can group many screen
     * actions: IPC_CONFIG_02 is shared by seven settings buttons.
     */
    enum class EventId(val eventId: String) {
        EVENT_ID_1("SWITCH_01"),//Portal重启
        EVENT_ID_2("SWITCH_02"),//Portal恢复默认
        EVENT_ID_3("SWITCH_03"),//无线AP的重启
        EVENT_ID_4("SWITCH_04"),//AC的拓扑点击
        EVENT_ID_5("IPC_CONFIG_01"),//录像模式
        EVENT_ID_6("IPC_CONFIG_02"),//设备信息（图像设置、设备小d、报警设置、消息设置、sd卡存储）
        EVENT_ID_7("IPC_CONFIG_03"),//探头操作（宽动态、镜像画面、旋转画面）
        EVENT_ID_8("IPC_CONFIG_04"),//报警操作（移动解除布防、设置侦防绘制区域、设置灵敏度）
        EVENT_ID_9("IPC_CONFIG_05"),//报警操作（开启布防、消息推开关）
        EVENT_ID_10("IPC_CONFIG_06"),//重启
        EVENT_ID_11("IPC_CONFIG_07"),//web管理页面,ipc单独页面

    }
    /**
     * 设备详情 设备重启
     */
    @JvmStatic
    fun reportReboot(type: String) {
        // The caller's type string becomes the only map value under "Reboot", so whatever text the
        // caller passes is all that separates one reboot report from another.
        val map = mapOf(Key.REBOOT.key to type)
        DataStatistics.logEventMap(EventId.EVENT_ID_1.eventId, map)
    }

    /**
     * 设备详情 按钮点击 移动web管理
     */
    @JvmStatic
    fun reportMobileWebManage() {
        // Uses logEvent with a plain string rather than a map, so no Key entry is passed for this
        // report.
        DataStatistics.logEvent(EventId.EVENT_ID_11.eventId, Value.VALUE_STRING_11.value)
    }

    /**
     * 设备详情 确认关闭推送
     */
    @JvmStatic
    fun reportPushOff() {
        // Sends the same event ID and the same "关闭推送" text as reportMessageModeToggle(false), but
        // as a bare string through logEvent instead of inside a map under the MassageMode key.
        DataStatistics.logEvent(EventId.EVENT_ID_9.eventId, Value.VALUE_STRING_7.value)
    }

    /**
     * 设备详情 AP设备重启
     */
    @JvmStatic
    fun reportApReboot() {
        DataStatistics.logEvent(EventId.EVENT_ID_3.eventId, Value.VALUE_STRING_3.value)
    }

    /**
     * 设备详情 AC拓扑点击
     */
    @JvmStatic
    fun reportAcTopologyClick() {
        DataStatistics.logEvent(EventId.EVENT_ID_4.eventId, Value.VALUE_STRING_4.value)
    }

    /**
     * ipc设备 录像模式点击
     */
    @JvmStatic
    fun reportRecordMode(type: String) {
        // Unlike the click methods below, the recorded value comes from the caller, so the same
        // key can carry different record-mode labels.
        val map = mapOf(Key.IPC_RECORD_MODE.key to type)
        DataStatistics.logEventMap(EventId.EVENT_ID_5.eventId, map)
    }

    /**
     * ipc设备 设备信息点击
     */
    @JvmStatic
    fun reportDeviceInfoClick() {
        // Template for the click reports that follow: the key names the button and the value is
        // always "1", so each call counts one tap under IPC_CONFIG_02.
        val map = mapOf(Key.IPC_DEVICE_INFO.key to Value.VALUE_STRING_5.value)
        DataStatistics.logEventMap(EventId.EVENT_ID_6.eventId, map)
    }

    /**
     * ipc设备 图像设置键点击
     */
    @JvmStatic
    fun reportImageSetClick() {
        val map = mapOf(Key.IPC_IMAGE_SET.key to Value.VALUE_STRING_5.value)
        DataStatistics.logEventMap(EventId.EVENT_ID_6.eventId, map)
    }

    /**
     * ipc设备 设备小d键点击
     */
    @JvmStatic
    fun reportDeviceVoiceClick() {
        val map = mapOf(Key.IPC_DEVICE_VOICE.key to Value.VALUE_STRING_5.value)
        DataStatistics.logEventMap(EventId.EVENT_ID_6.eventId, map)
    }

    /**
     * ipc设备 设备灯光键点击
     */
    @JvmStatic
    fun reportDeviceLightClick() {
        val map = mapOf(Key.IPC_DEVICE_LIGHT.key to Value.VALUE_STRING_5.value)
        DataStatistics.logEventMap(EventId.EVENT_ID_6.eventId, map)
    }


    /**
     * ipc设备 报警设置键点击
     */
    @JvmStatic
    fun reportAlarmSetClick() {
        val map = mapOf(Key.IPC_ALARM_SET.key to Value.VALUE_STRING_5.value)
        DataStatistics.logEventMap(EventId.EVENT_ID_6.eventId, map)
    }

    /**
     * ipc设备 消息设置键点击
     */
    @JvmStatic
    fun reportMessageSetClick() {
        val map = mapOf(Key.IPC_MESSAGE_SET.key to Value.VALUE_STRING_5.value)
        DataStatistics.logEventMap(EventId.EVENT_ID_6.eventId, map)
    }

    /**
     * ipc设备 sd存储键点击
     */
    @JvmStatic
    fun reportSdStorageClick() {
        val map = mapOf(Key.IPC_SD_STORAGE.key to Value.VALUE_STRING_5.value)
        DataStatistics.logEventMap(EventId.EVENT_ID_6.eventId, map)
    }

    /**
     * ipc设备 宽动态键点击
     */
    @JvmStatic
    fun reportWideDynamicClick() {
        // Wide dynamic, rotate and mirror share IPC_CONFIG_03 and are split only by their keys.
        val map = mapOf(Key.IPC_WIDE_DYNAMIC.key to Value.VALUE_STRING_5.value)
        DataStatistics.logEventMap(EventId.EVENT_ID_7.eventId, map)
    }

    /**
     * ipc设备 旋转画面键点击
     */
    @JvmStatic
    fun reportRotateImageClick() {
        val map = mapOf(Key.IPC_ROTATE_IMAGE.key to Value.VALUE_STRING_5.value)
        DataStatistics.logEventMap(EventId.EVENT_ID_7.eventId, map)
    }

    /**
     * ipc设备 镜像画面键点击
     */
    @JvmStatic
    fun reportMirrorImageClick() {
        val map = mapOf(Key.IPC_MIRROR_IMAGE.key to Value.VALUE_STRING_5.value)
        DataStatistics.logEventMap(EventId.EVENT_ID_7.eventId, map)
    }

    /**
     * ipc设备 移动解除报警键点击
     */
    @JvmStatic
    fun reportDetectorSwitchClick() {
        // Detector switch, area, sensitivity and the alarm-mode click all share IPC_CONFIG_04.
        val map = mapOf(Key.IPC_DETECTOR_SWITCH.key to Value.VALUE_STRING_5.value)
        DataStatistics.logEventMap(EventId.EVENT_ID_8.eventId, map)
    }

    /**
     * ipc设备 侦防区域键点击
     */
    @JvmStatic
    fun reportDetectorAreaClick() {
        val map = mapOf(Key.IPC_DETECTOR_AREA.key to Value.VALUE_STRING_5.value)
        DataStatistics.logEventMap(EventId.EVENT_ID_8.eventId, map)
    }

    /**
     * ipc设备 侦测灵敏度键点击
     */
    @JvmStatic
    fun reportDetectorSensClick() {
        val map = mapOf(Key.IPC_DETECTOR_SENS.key to Value.VALUE_STRING_5.value)
        DataStatistics.logEventMap(EventId.EVENT_ID_8.eventId, map)
    }

    /**
     * ipc设备 布防模式键点击
     */
    @JvmStatic
    fun reportAlarmModeClick() {
        val map = mapOf(Key.IPC_ALARM_MODE.key to Value.VALUE_STRING_5.value)
        DataStatistics.logEventMap(EventId.EVENT_ID_8.eventId, map)
    }

    /**
     * ipc设备 布防模式开关
     */
    @JvmStatic
    fun reportAlarmModeSwitch() {
        // Builds the very same map as reportAlarmModeClick; only the event ID, IPC_CONFIG_05
        // instead of IPC_CONFIG_04, separates a mode switch from a tap on the button.
        val map = mapOf(Key.IPC_ALARM_MODE.key to Value.VALUE_STRING_5.value)
        DataStatistics.logEventMap(EventId.EVENT_ID_9.eventId, map)
    }

    /**
     * ipc设备 消息推送开关
     */
    @JvmStatic
    fun reportMessageModeToggle(isEnabled: Boolean) {
        // The flag picks the value: true gives {"MassageMode": "开启推送"} and false gives
        // {"MassageMode": "关闭推送"}, both under IPC_CONFIG_05.
        val map = mapOf(Key.IPC_MESSAGE_MODE.key to if (isEnabled) Value.VALUE_STRING_6.value else Value.VALUE_STRING_7.value)
        DataStatistics.logEventMap(EventId.EVENT_ID_9.eventId, map)
    }

    /**
     * ipc设备 IPC重启
     */
    @JvmStatic
    fun reportIpcReboot() {
        // Passes the key string "IpcReboot" itself as the logged value through logEvent, not as a
        // map key.
        DataStatistics.logEvent(EventId.EVENT_ID_10.eventId, Key.IPC_IPC_REBOOT.key)
    }
}
