/*
 * Reads the hour, minute or second from colon-separated time strings, returning 0 when that part
 * is missing or not numeric; for example, "08:30".timeSecond() gives 0.
 */
@file:JvmName("RecordTrackKt")

package hik.pm.service.coredata.frontback.entity

//将录像计划中的小时转换成Int
fun String.timeHour(): Int {
    return try {
        split(":")[0].toInt()
    } catch (e: Exception) {
        0
    }
}

//将录像计划中的分钟转换成Int
fun String.timeMinute(): Int {
    return try {
        split(":")[1].toInt()
    } catch (e: Exception) {
        0
    }
}

//将录像计划中的秒钟转换成Int
fun String.timeSecond(): Int {
    return try {
        split(":")[2].toInt()
    } catch (e: Exception) {
        0
    }
}

//转换选择的星期组合为Int（先对数组原地排序）
fun IntArray.toInt(): Int {
    // Sorting changes the caller's array in place.
    sort()
    val builder = StringBuilder()
    forEach { builder.append(it) }
    // An empty array gives an empty string, and toInt then throws.
    return builder.toString().toInt()
}
