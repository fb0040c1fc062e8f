package hik.pm.service.corebusiness.smartlock.constant

/**
 * Maps the given week days (1..7) to seven flags, one per day.
 */
fun getWeekFlags(weekList: List<Int>): List<Boolean> {
    // Index 0 is day 1. Values outside 1..7 are ignored, so [1, 3] gives [true, false, true,
    // false, false, false, false].
    return ArrayList<Boolean>().apply {
        for (day in 1..7) add(day in weekList)
    }
}
