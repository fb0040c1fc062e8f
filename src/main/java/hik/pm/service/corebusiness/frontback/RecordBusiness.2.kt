package hik.pm.service.corebusiness.frontback

import hik.pm.service.coredata.frontback.entity.MyRecordTrack

fun List<MyRecordTrack>.findTracksByWeek(week: Int): List<MyRecordTrack> {
    return filter {
        it.week == week
    }.toMutableList()
}

/**
 * Keeps tracks whose week is not in weeks; an empty array keeps every track.
 */
fun List<MyRecordTrack>.filterTracksByWeek(weeks: IntArray): List<MyRecordTrack> {
    return filterNot {
        weeks.contains(it.week)
    }.toMutableList()
}
