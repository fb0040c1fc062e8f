/*
 * Reports four project-detail click counts, where each reportEventN sends EVENT_ID_N's id with
 * VALUE_STRING_N's label through DataStatistics.logEvent.
 */
package hik.pm.service.statistics

/**
 * 项目详情
 */
object ProjectDetailStatistics {

    enum class EVENT_ID (val eventId: String) {
        EVENT_ID_1 ("PROJECT_DETAIL_01"),
        EVENT_ID_2 ("PROJECT_DETAIL_02"),
        EVENT_ID_3 ("PROJECT_DETAIL_03"),
        EVENT_ID_4 ("PROJECT_DETAIL_04")
    }

    /**
     * Each label's number must stay paired with the event id of the same number, since
     * reportEvent1 to reportEvent4 rely on that pairing.
     */
    enum class VALUE (val value: String) {
        VALUE_STRING_1 ("交付设备的点击数"),
        VALUE_STRING_2 ("托管请求的点击数"),
        VALUE_STRING_3 ("操作日志的点击数"),
        VALUE_STRING_4 ("编辑项目的点击数")
    }

    @JvmStatic
    fun reportEvent1() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_1.eventId, VALUE.VALUE_STRING_1.value)
    }

    @JvmStatic
    fun reportEvent2() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_2.eventId, VALUE.VALUE_STRING_2.value)
    }

    @JvmStatic
    fun reportEvent3() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_3.eventId, VALUE.VALUE_STRING_3.value)
    }

    @JvmStatic
    fun reportEvent4() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_4.eventId, VALUE.VALUE_STRING_4.value)
    }
}
