/*
 * Reports project-home events in two shapes. Ids 1, 2 and 4 send a caller string under a KEY in a
 * one-entry map via DataStatistics.logEventMap. Ids 3, 5 and 6 send a fixed VALUE label via
 * DataStatistics.logEvent, and the methods share no state.
 */
package hik.pm.service.statistics

/**
 * 项目首页
 */
object ProjectHomeStatistics {
    enum class EVENT_ID (val eventId: String) {
        EVENT_ID_1 ("PROJECT_HOME_01"),
        EVENT_ID_2 ("PROJECT_HOME_02"),
        EVENT_ID_3 ("PROJECT_HOME_03"),
        EVENT_ID_4 ("PROJECT_HOME_04"),
        EVENT_ID_5 ("PROJECT_HOME_05"),
        EVENT_ID_6 ("PROJECT_HOME_06")
    }

    /**
     * KEY_TYPE_N serves event id N, so there is no KEY_TYPE_3, 5 or 6; those events use VALUE
     * entries instead.
     */
    enum class KEY (val key: String) {
        KEY_TYPE_1 ("BannerClick"),
        KEY_TYPE_2 ("ToolsClick"),
        KEY_TYPE_4 ("TechvideoQuit")
    }

    enum class VALUE (val value: String) {
        VALUE_STRING_3 ("视频点击次数"),
        VALUE_STRING_5 ("体验项目点击"),
        VALUE_STRING_6 ("项目统计点击")
    }

    @JvmStatic
    fun reportBannerClick(value: String) {
        // Event 1 carries the caller's string under the BannerClick key.
        val map = mapOf(KEY.KEY_TYPE_1.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_1.eventId, map)
    }

    @JvmStatic
    fun reportEvent2(value: String) {
        // Sends PROJECT_HOME_02 under the "ToolsClick" key.
        val map = mapOf(KEY.KEY_TYPE_2.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_2.eventId, map)
    }

    /**
     * 视频点击次数
     */
    @JvmStatic
    fun reportEvent3() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_3.eventId, VALUE.VALUE_STRING_3.value)
    }

    @JvmStatic
    fun reportEvent4(value: String) {
        // Sends PROJECT_HOME_04 with the caller's string under the TechvideoQuit key.
        val map = mapOf(KEY.KEY_TYPE_4.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_4.eventId, map)
    }

    /**
     * 体验项目点击
     */
    @JvmStatic
    fun reportEvent5() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_5.eventId, VALUE.VALUE_STRING_5.value)
    }

    /**
     * 项目统计点击
     */
    @JvmStatic
    fun reportEvent6() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_6.eventId, VALUE.VALUE_STRING_6.value)
    }

}
