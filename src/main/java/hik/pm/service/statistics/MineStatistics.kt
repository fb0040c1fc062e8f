/*
 * Declares event ids, a key and labels for the Mine module, with no report methods; each
 * constructor property is private, so code outside its enum cannot read the strings.
 */
package hik.pm.service.statistics

/**
 * 我的模块
 */
object MineStatistics {
    enum class EVENT_ID (private val eventId: String) {
        EVENT_ID_1 ("MINE_01"),
        EVENT_ID_2 ("MINE_02"),
        EVENT_ID_3 ("MINE_03"),
        EVENT_ID_4 ("MINE_04"),
        EVENT_ID_5 ("MINE_05"),
        EVENT_ID_6 ("MINE_06")
    }

    enum class KEY (private val key: String) {
        OPEN_TYPE ("OpenType")
    }

    enum class VALUE (private val value: String) {
        VALUE_STRING_4 ("运维服务的点击数量"),
        VALUE_STRING_5 ("进入引导页面"),
        VALUE_STRING_6 ("点击引导页下载Pro")
    }
}
