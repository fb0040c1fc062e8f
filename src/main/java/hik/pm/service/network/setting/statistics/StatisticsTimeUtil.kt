/*
 * Keeps one lazily created instance that records start and end marks as whole epoch seconds and
 * also reads the current second. The fields stay 0 until markStart or markEnd is called.
 */
package hik.pm.service.network.setting.statistics

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmField

class StatisticsTimeUtil private constructor() {
    @JvmField
    var startTime = 0L
    @JvmField
    var endTime = 0L

    fun markStart() {
        // Dividing by 1000 truncates, so 12_999 ms is stored as 12 s.
        startTime = currentSeconds()
    }

    fun markEnd() {
        endTime = currentSeconds()
    }

    /**
     * 获得当前秒数.
     *
     * @return Long 现在时间的秒数.
     */
    fun getNowSeconds(): Long = readSeconds()

    /**
     * 获得当前秒数.
     *
     * @return Long 现在时间秒数.
     */
    private fun currentSeconds() = System.currentTimeMillis() / 1000

    /**
     * 获得当前秒数.
     *
     * @return Long 现在时间秒数.
     */
    private fun readSeconds(): Long {
        return System.currentTimeMillis() / 1000
    }

    companion object {
        @JvmStatic
        val instance: StatisticsTimeUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            StatisticsTimeUtil()
        }
    }
}
