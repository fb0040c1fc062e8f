/*
 * Holds a week value with start and end time strings, defaulting to 1 and "00:00".
 */
package hik.pm.service.coredata.frontback.entity

data class MyRecordTrack(var week: Int = 1, var startTime: String = "00:00", var endTime: String = "00:00")
