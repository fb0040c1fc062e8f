/*
 * Date helpers that parse strings with the default locale to test for today and to reformat
 * timestamps.
 */
package hik.pm.business.sinstaller.message

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// 判断某时间是否为今天
fun isToday(time: String): Boolean {
    return try {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = format.format(Date(System.currentTimeMillis()))
        val date1 = format.parse(time)
        // Both sides are reduced to yyyy-MM-dd, so any time part is ignored. Unparseable input
        // gives false.
        date == format.format(date1!!)
    } catch (e: ParseException) {
        e.printStackTrace()
        false
    }
}

// 时间格式化
fun formatTime(format: String, time: String): String {
    // The input must begin as yyyy-MM-dd HH:mm:ss. On a parse failure an empty string is returned.
    val oldFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    return try {
        val date = oldFormat.parse(time)
        val newFormat = SimpleDateFormat(format, Locale.getDefault())
        newFormat.format(date!!)
    } catch (e: ParseException) {
        e.printStackTrace()
        return ""
    }
}
