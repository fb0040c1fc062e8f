/*
 * Reports binding analytics through DataStatistics, sending the caller's value under the BindEntry
 * key for BIND_01 or the BindType key for BIND_02.
 */
package hik.pm.service.statistics

import kotlin.jvm.JvmStatic

object BindingStatistics {
    enum class EVENT_ID constructor(val eventId: String) {
        EVENT_ID_1("BIND_01"),
        EVENT_ID_2("BIND_02"),
        /**
         * The enum number and the event string differ here: EVENT_ID_3 sends BIND_04.
         */
        EVENT_ID_3("BIND_04")
    }

    enum class KEY constructor(val key: String) {
        /** EVENT_ID_1 */
        LOGIN_TYPE_1("BindEntry"),
        /** EVENT_ID_2 */
        LOGIN_TYPE_2("BindType"),
        LOGIN_TYPE_3("BindSuccessType")
    }

    @JvmStatic
    fun reportLoginEntry(value: String) {
        val map = mapOf(KEY.LOGIN_TYPE_1.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_1.eventId, map)
    }

    @JvmStatic
    fun reportLoginType(value: String) {
        val map = mapOf(KEY.LOGIN_TYPE_2.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_2.eventId, map)
    }
}
