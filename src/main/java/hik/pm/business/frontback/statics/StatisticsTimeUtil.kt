/*
 * Keeps one shared wall-clock mark in whole seconds, set by markStartTime, on a lazily built
 * singleton, so callers can subtract it from getCurrentTime to get an elapsed time.
 */
package hik.pm.business.frontback.statics

import kotlin.LazyThreadSafetyMode

class StatisticsTimeUtil private constructor() {

    @JvmField
    var startTime: Long = 0

    fun markStartTime() {
        startTime = readSeconds()
    }

    fun getCurrentTime(): Long {
        return readCurrentSeconds()
    }

    private fun readSeconds(): Long {
        return System.currentTimeMillis() / 1000
    }

    private fun readCurrentSeconds(): Long {
        return System.currentTimeMillis() / 1000
    }

    companion object {
        val instance: StatisticsTimeUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StatisticsTimeUtil() }
    }
}
