/*
 * Reports solar camera wake-up data. Four methods each send one value under their own key with
 * SOLAR_CAMERA_02, and reportEvent3 sends a fixed restart label under WakeResult with
 * SOLAR_CAMERA_03. Each call emits a single one-entry map, so a full wake record arrives as
 * separate events.
 */
package hik.pm.service.statistics

/**
 * 太阳能IPC
 */
object SolarIpcStatistics {
    /**
     * EVENT_ID_1 is not sent by any method in this object.
     */
    enum class EVENT_ID (val eventId: String) {
        EVENT_ID_1 ("SOLAR_CAMERA_01"),
        EVENT_ID_2 ("SOLAR_CAMERA_02"),
        EVENT_ID_3 ("SOLAR_CAMERA_03")
    }

    enum class KEY (val key: String) {
        WAKE_PAGE ("WakePage"),
        WAKE_MODE ("WakeMode"),
        WAKE_RESULT ("WakeResult"),
        WAKE_COST ("WakeCost"),
        /**
         * SCAMERA_CLICK is not read by any method in this object.
         */
        SCAMERA_CLICK ("ScameraClick")
    }

    /**
     * 唤醒页面
     * 事件ID：SOLAR_CAMERA_02
     */
    @JvmStatic
    fun reportWakePage(value: String) {
        val map = mapOf(KEY.WAKE_PAGE.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_2.eventId, map)
    }

    /**
     * 唤醒方式
     * 事件ID：SOLAR_CAMERA_02
     */
    @JvmStatic
    fun reportWakeMode(value: String) {
        val map = mapOf(KEY.WAKE_MODE.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_2.eventId, map)
    }

    /**
     * 唤醒结果
     * 事件ID：SOLAR_CAMERA_02
     */
    @JvmStatic
    fun reportWakeResult(value: String) {
        val map = mapOf(KEY.WAKE_RESULT.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_2.eventId, map)
    }

    /**
     * 唤醒耗时
     * 事件ID：SOLAR_CAMERA_02
     */
    @JvmStatic
    fun reportWakeCost(value: Long) {
        // The Long cost goes into the map as a number, not converted to a string.
        val map = mapOf(KEY.WAKE_COST.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_2.eventId, map)
    }

    /**
     * 太阳能IPC-设备重启
     * 事件ID：SOLAR_CAMERA_03
     */
    @JvmStatic
    fun reportEvent3() {
        val map = mapOf(KEY.WAKE_RESULT.key to "太阳能IPC-设备重启")
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_3.eventId, map)
    }
}
