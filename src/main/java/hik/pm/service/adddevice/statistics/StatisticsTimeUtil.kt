/*
 * Shared process-wide holder of two start timestamps in whole seconds since the epoch.
 */
package hik.pm.service.adddevice.statistics

import kotlin.jvm.JvmField

class StatisticsTimeUtil private constructor() {
    @JvmField
    var startTime: Long = 0L
    @JvmField
    var pageStartTime: Long = 0L
    fun markStart() {
        startTime = nowSeconds()
    }

    fun getCurrentSeconds(): Long = clockSeconds()

    companion object {
        @JvmStatic
        val instance: StatisticsTimeUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            StatisticsTimeUtil()
        }
    }

    fun getClockSeconds(): Long = clockSeconds()

    /**
     * Integer division truncates, so 1_999 ms gives 1.
     */
    private fun nowSeconds(): Long = System.currentTimeMillis() / 1_000L

    private fun clockSeconds(): Long = System.currentTimeMillis() / 1_000L
}
