/*
 * Formats a date by pattern in the US locale, whatever the device's language.
 */
package hik.pm.business.frontback.webconfig

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    @JvmStatic
    fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(date)
}
