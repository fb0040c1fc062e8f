/*
 * Reports installer-flow analytics under fixed event ids. Each method picks one EVENT_ID entry. It
 * then either passes a fixed VALUE label to DataStatistics.logEvent, or puts the caller's value
 * under a KEY name in a one-entry map for DataStatistics.logEventMap. No state is kept, so the
 * methods can be called in any order, and @JvmStatic lets Java call them directly.
 */
package hik.pm.service.statistics

object InstallerStatistics {
    /**
     * Each entry's number matches its id string and exactly one report method, e.g. EVENT_ID_10 is
     * INSTALLER_10 and is sent by reportQuitTime.
     */
    enum class EVENT_ID (val eventId: String) {
        EVENT_ID_1 ("INSTALLER_01"),
        EVENT_ID_2 ("INSTALLER_02"),
        EVENT_ID_3 ("INSTALLER_03"),
        EVENT_ID_4 ("INSTALLER_04"),
        EVENT_ID_5 ("INSTALLER_05"),
        EVENT_ID_6 ("INSTALLER_06"),
        EVENT_ID_7 ("INSTALLER_07"),
        EVENT_ID_8 ("INSTALLER_08"),
        EVENT_ID_9 ("INSTALLER_09"),
        EVENT_ID_10 ("INSTALLER_10"),
        EVENT_ID_11 ("INSTALLER_11")
    }

    /**
     * Entries are numbered after the event they serve: LOGIN_TYPE_6 keys INSTALLER_06 and
     * LOGIN_TYPE_10 keys INSTALLER_10.
     */
    enum class KEY (val key: String) {
        LOGIN_TYPE_1 ("LoginType"),
        LOGIN_TYPE_6 ("IdentyEntrytype"),
        LOGIN_TYPE_10 ("QuitTime")
    }

    /**
     * Numbers 1, 6 and 10 have no label because those events send caller data in a map instead.
     */
    enum class VALUE (val value: String) {
        VALUE_STRING_2 ("工程商注册"),
        VALUE_STRING_3 ("进入认证页面的数量"),
        VALUE_STRING_4 ("认证提交成功"),
        VALUE_STRING_5 ("工程商注册成功"),
        VALUE_STRING_7 ("认证提交"),
        VALUE_STRING_8 ("进入初始化首页次数"),
        VALUE_STRING_9 ("快速上手点击次数"),
        VALUE_STRING_11 ("创建项目点击次数")
    }

    /**
     * 登录方式
     * 事件ID：INSTALLER_01
     */
    @JvmStatic
    fun reportLoginType(value: String) {
        val map = mapOf(KEY.LOGIN_TYPE_1.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_1.eventId, map)
    }

    /**
     * 工程商注册
     * 事件ID：INSTALLER_02
     */
    @JvmStatic
    fun reportEvent2() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_2.eventId, VALUE.VALUE_STRING_2.value)
    }

    /**
     * 进入认证页面的数量
     * 事件ID：INSTALLER_03
     */
    @JvmStatic
    fun reportEvent3() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_3.eventId, VALUE.VALUE_STRING_3.value)
    }

    /**
     * 认证提交成功
     * 事件ID：INSTALLER_04
     */
    @JvmStatic
    fun reportEvent4() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_4.eventId, VALUE.VALUE_STRING_4.value)
    }

    /**
     * 工程商注册成功
     * 事件ID：INSTALLER_05
     */
    @JvmStatic
    fun reportEvent5() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_5.eventId, VALUE.VALUE_STRING_5.value)
    }

    /**
     * 认证提交方式
     * 事件ID：INSTALLER_06
     */
    @JvmStatic
    fun reportIdentityEntryType(value: String) {
        val map = mapOf(KEY.LOGIN_TYPE_6.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_6.eventId, map)
    }

    /**
     * 认证提交
     * 事件ID：INSTALLER_07
     */
    @JvmStatic
    fun reportEvent7() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_7.eventId, VALUE.VALUE_STRING_7.value)
    }

    /**
     * 进入初始化首页次数
     * 事件ID：INSTALLER_08
     */
    @JvmStatic
    fun reportEvent8() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_8.eventId, VALUE.VALUE_STRING_8.value)
    }

    /**
     * 快速上手点击次数
     * 事件ID：INSTALLER_09
     */
    @JvmStatic
    fun reportEvent9() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_9.eventId, VALUE.VALUE_STRING_9.value)
    }

    /**
     * 退出时间
     * 事件ID：INSTALLER_10
     * @param value
     * 1.10秒内退出 0-10S
     * 2.30秒内退出 10"-30"
     * 3.1分钟内退出 30"-1'
     * 4.大于1分钟退出 >1'
     */
    @JvmStatic
    fun reportQuitTime(value: Int) {
        // Codes 1 to 4 become bucket labels, e.g. 3 yields the one-minute label. Any other code,
        // including 0, yields an empty string that is still sent under QuitTime.
        val quitTimeStr = when(value) {
            1 -> "10S内"
            2 -> "30S内"
            3 -> "1分钟内"
            4 -> "大于1分钟"
            else -> ""
        }
        val map = mapOf(KEY.LOGIN_TYPE_10.key to quitTimeStr)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_10.eventId, map)
    }

    /**
     * 创建项目点击次数
     * 事件ID：INSTALLER_11
     */
    @JvmStatic
    fun reportEvent11() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_11.eventId, VALUE.VALUE_STRING_11.value)
    }
}
