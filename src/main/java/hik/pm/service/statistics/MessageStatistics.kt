/*
 * Sends message-module counters, all under the MESSAGE_05 id, each method putting the caller's Int
 * under its own key in a one-entry map.
 */
package hik.pm.service.statistics

/**
 * 消息模块
 */
object MessageStatistics {
    enum class EVENT_ID (val eventId: String) {
        EVENT_ID_1 ("MESSAGE_01"),
        EVENT_ID_2 ("MESSAGE_02"),
        EVENT_ID_3 ("MESSAGE_03"),
        EVENT_ID_4 ("MESSAGE_04"),
        EVENT_ID_5 ("MESSAGE_05")
    }

    /**
     * Only LOW_POWER, OVER_TIME, IN_TIME and NO_CHANGE are read by the methods here.
     */
    enum class KEY (val key: String) {
        CLEAR_COUNT ("ClearCount"),
        DELETE_COUNT ("DeleteCount"),
        MOTION ("Motion"),
        ALARM ("Alarm"),
        FAULT ("Fault"),
        STATE ("State"),
        DOOR ("Door"),
        VOICE ("Voice"),
        LOW_POWER ("Lowpower"),
        OVER_TIME ("OverTime"),
        IN_TIME ("InTime"),
        NO_CHANGE ("NoChange"),
        UNKNOW ("Unknow")
    }

    /**
     * 低电量为Lowpower
     */
    @JvmStatic
    fun reportLowPower(value: Int) {
        // Unlike most other modules, the map value is the caller's Int rather than a string.
        val map = mapOf(KEY.LOW_POWER.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_5.eventId, map)
    }
    @JvmStatic
    fun reportOverTime(value: Int) {
        val map = mapOf(KEY.OVER_TIME.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_5.eventId, map)
    }
    @JvmStatic
    fun reportInTime(value: Int) {
        val map = mapOf(KEY.IN_TIME.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_5.eventId, map)
    }
    @JvmStatic
    fun reportNoChange(value: Int) {
        val map = mapOf(KEY.NO_CHANGE.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_5.eventId, map)
    }
}
