/*
 * Enumerates Monday to Sunday with their English names, with lookups by name or position that fall
 * back to Monday.
 */
package hik.pm.service.coredata.frontback.entity

/**
 * 周一至周日
 */
enum class DayOfWeek(val value: String) {
    Monday("Monday"), Tuesday("Tuesday"), Wednesday("Wednesday"),
    Thursday("Thursday"), Friday("Friday"), Saturday("Saturday"),
    Sunday("Sunday");

    companion object {

        @JvmStatic
        fun getDayOfWeek(value: String): DayOfWeek {
            // Exact, case-sensitive match, so "monday" matches nothing and yields Monday.
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }

            return Monday
        }

        /**
         * 数字转化为枚举
         *
         * @param pos 0（Monday）~6（Sunday）
         */
        @JvmStatic
        fun getDayOfWeek(pos: Int): DayOfWeek {
            // An out-of-range position such as 7 or -1 throws while indexing and is caught,
            // returning Monday.
            return try {
                values()[pos]
            } catch (e: Exception) {
                Monday
            }
        }
    }
}
