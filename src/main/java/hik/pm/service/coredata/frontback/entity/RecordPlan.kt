/*
 * Groups record tracks that share one time span across several weekdays: the weekdays come from
 * every track, while the times come from the first track, so a plan needs at least one track.
 */
package hik.pm.service.coredata.frontback.entity

//定义一个录像计划
data class RecordPlan(var recordTracks: List<MyRecordTrack> = ArrayList()) : Comparable<RecordPlan> {
    //星期组合
    val weeks: IntArray get() = IntArray(recordTracks.size) { index -> recordTracks[index].week }

    //开始时间
    val startTime: String get() = recordTracks.first().startTime

    //结束时间
    val endTime: String get() = recordTracks.first().endTime

    //计划时间
    val planTime: String get() = "${recordTracks.first().startTime}-${recordTracks.first().endTime}"

    //排序规则:
    //规则1：星期相同时，按开始时间升序排列
    //规则2：星期不同时，按照星期的数组长度升序排列，长度相同时按星期组合升序排列
    override fun compareTo(other: RecordPlan): Int {
        return when {
            // Weekday sets are compared as sorted copies, so [3,1] matches [1,3]; start times then
            // compare as strings, such as "08:00" before "09:30".
            weeks.sortedArray().contentEquals(other.weeks.sortedArray()) -> {
                startTime.compareTo(other.startTime)
            }
            weeks.size == other.weeks.size -> {
                // The weeks getter builds a new array on each call, so toInt's in-place sort
                // leaves the tracks untouched; [3,1] becomes 13 and [2,5] becomes 25.
                weeks.toInt().compareTo(other.weeks.toInt())
            }
            else -> {
                // Plans with fewer weekdays sort first.
                weeks.size.compareTo(other.weeks.size)
            }
        }
    }
}
