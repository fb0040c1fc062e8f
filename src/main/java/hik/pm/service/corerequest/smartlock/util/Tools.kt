/*
 * Time helpers: one fills a TimeCfgParam with the current local date and time, and the other maps
 * a day number to an English weekday name.
 */
package hik.pm.service.corerequest.smartlock.util

import hik.pm.service.corerequest.smartlock.param.TimeCfgParam

import java.util.Calendar

fun createCurrentTimeParam(): TimeCfgParam {
        val timeCfgParam = TimeCfgParam()
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar months start at zero, so January comes back as 0 and is stored as 1.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)
        // DAY_OF_WEEK counts Sunday as 1; the value is only printed and is not stored in the
        // parameter.
        val week = calendar.get(Calendar.DAY_OF_WEEK)
        println("现在的时间是：公元${year}年${month}月$day" +
                "日      ${hour}时${minute}分${second}秒       星期$week")
        timeCfgParam.year = year
        timeCfgParam.month = month
        timeCfgParam.day = day
        timeCfgParam.hour = hour
        timeCfgParam.minute = minute
        timeCfgParam.second = second

        return timeCfgParam
    }

    /**
     * Numbers 1 to 7 map Monday through Sunday, which is not Calendar's numbering; any other value
     * returns an empty string.
     */
    fun weekdayName(weekDay: Int): String {
        var name: String = ""
        when (weekDay) {
            1 -> name = "Monday"
            2 -> name = "Tuesday"
            3 -> name = "Wednesday"
            4 -> name = "Thursday"
            5 -> name = "Friday"
            6 -> name = "Saturday"
            7 -> name = "Sunday"
        }
        return name
    }
