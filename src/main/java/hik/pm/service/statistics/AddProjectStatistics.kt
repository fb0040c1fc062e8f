/*
 * Reports create-project analytics events as a plain event id plus a value string through
 * DataStatistics.logEvent, with no key map. Each report method pairs an EVENT_ID with the VALUE of
 * the same number, so the three reports send events 1, 4 and 5.
 */
package hik.pm.service.statistics

import kotlin.jvm.JvmStatic

object AddProjectStatistics {
    enum class EVENT_ID constructor(val eventId: String) {
        /** 首页新建项目 */
        EVENT_ID_1("ADD_PROJECT_01"),
        EVENT_ID_2("ADD_PROJECT_02"),
        EVENT_ID_3("ADD_PROJECT_03"),
        /** 创建成功 */
        EVENT_ID_4("ADD_PROJECT_04"),
        /** 进入创建项目页面 */
        EVENT_ID_5("ADD_PROJECT_05")
    }

    enum class KEY constructor(private val key: String) {
        LOGIN_TYPE("CreateType")
    }

    /**
     * These Chinese labels are sent verbatim as the event value, so changing the text changes what
     * the analytics backend records.
     */
    enum class VALUE constructor(val value: String) {
        /** 首页新建项目的点击数 */
        VALUE_STRING_1("首页新建项目的点击数"),
        /** 随机匹配码的点击数 */
        VALUE_STRING_2("随机匹配码的点击数"),
        /** 随机二维码的点击数 */
        VALUE_STRING_3("随机二维码的点击数"),
        /** 创建项目成功数量 */
        VALUE_STRING_4("创建项目成功数量"),
        /** 进入创建项目页面 */
        VALUE_STRING_5("进入创建项目页面")
    }

    /**
     * 首页新建项目的点击数。
     */
    @JvmStatic
    fun reportCreateProjectClick() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_1.eventId, VALUE.VALUE_STRING_1.value)
    }

    /**
     * 创建项目成功数量。
     */
    @JvmStatic
    fun reportCreateProjectSuccess() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_4.eventId, VALUE.VALUE_STRING_4.value)
    }

    /**
     * 进入创建项目页面。
     */
    @JvmStatic
    fun reportCreateProjectPage() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_5.eventId, VALUE.VALUE_STRING_5.value)
    }
}
