/*
 * Turns raw numbers into display text: a duration in seconds becomes a day/hour/minute string, and
 * two bit rates become a shared unit plus two scaled values.
 */
package hik.pm.business.switches.common

object FormatUtils {
    /**
     * Seconds left after the minute step are dropped, and units with a zero count are skipped. For
     * example, 3725 gives 1小时2分钟, and 86400 gives only 1天. Any value from 1 to 60, and any
     * negative value, gives 1分钟.
     */
    fun formatDuration(secs: Long): String? {
        val units = arrayOf("天", "小时", "分钟")
        if (secs == 0L) {
            return "0" + units[2]
        }
        val sBuffer = StringBuilder()
        if (secs > 60) {
            val divider = intArrayOf(86400, 3600, 60)
            var i = 0
            var remainSecs = secs
            while (i < divider.size) {
                if (remainSecs >= divider[i]) {
                    val value = remainSecs / divider[i]
                    remainSecs -= value * divider[i]
                    sBuffer.append(value).append(units[i])
                }
                i++
            }
        } else {
            sBuffer.append("1分钟")
        }
        return sBuffer.toString()
    }

    /**
     * Returns [unit, up, down]. The unit comes from the larger rate and the comparison is strict,
     * so exactly 1000000 still reads as 1000Kbps. Division truncates: up=2500000 and down=800000
     * give Mbps, 2 and 0.
     */
    fun formatBandwidth(up: Long, down: Long): Array<String> {
        val ret = Array(3) { "" }
        val units = arrayOf("Gbps", "Mbps", "Kbps", "bps")
        val digit = intArrayOf(1000000000, 1000000, 1000)
        val max = if (up > down) up else down
        if (max > digit[0]) {
            ret[0] = units[0]
            ret[1] = (up / digit[0]).toString() + ""
            ret[2] = (down / digit[0]).toString() + ""
        } else if (max > digit[1]) {
            ret[0] = units[1]
            ret[1] = (up / digit[1]).toString() + ""
            ret[2] = (down / digit[1]).toString() + ""
        } else if (max > digit[2]) {
            ret[0] = units[2]
            ret[1] = (up / digit[2]).toString() + ""
            ret[2] = (down / digit[2]).toString() + ""
        } else {
            ret[0] = units[3]
            ret[1] = up.toString() + ""
            ret[2] = down.toString() + ""
        }
        return ret
    }
}
