package hik.pm.business.frontback.device.viewmodel

import hik.pm.service.coredata.frontback.entity.timeHour
import hik.pm.service.coredata.frontback.entity.timeMinute

fun String.deletePrefix(): String {
    var result = this
    val sb = StringBuilder(result)
    if (sb.contains("次日")) {
        // Removes the first two characters, the 次日 prefix that addPrefix puts at the front.
        result = sb.delete(0, 2).toString()
    }
    return result
}

fun String.addPrefix(): String {
    var result = this

    // A leading "n" marks a time on the following day
    if (result.startsWith("n")) {
        result = result.replace("n", "")
        val hour = timeHour(result)
        val minute = timeMinute(result)
        // Next-day 00:00 becomes 24:00; n07:00 becomes 次日07:00.
        result = if (hour == 0 && minute == 0) {
            "24:00"
        } else {
            "次日$result"
        }
    }
    return result
}
