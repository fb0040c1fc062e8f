/*
 * Reads and writes a device's recording schedule through RecordRequest, caching the results on the
 * FrontBackDevice taken from FrontBackStore. getRecordTrack fetches the track, classifies it into
 * a RecordMode from the first track's first schedule block, and for TIMING regroups the per-day
 * ranges into RecordPlan entries. The set methods patch the cached RecordTrack, or a new one, send
 * it, and update the cached track and mode only when the response is OK. recordTrack,
 * recordTrackList, recordPlans and recordMode on the device are the state shared by all of these
 * calls.
 */
package hik.pm.service.corebusiness.frontback

import hik.pm.service.coredata.frontback.entity.ActionRecordingMode
import hik.pm.service.coredata.frontback.entity.Actions
import hik.pm.service.coredata.frontback.entity.CustomExtension
import hik.pm.service.coredata.frontback.entity.CustomExtensionList
import hik.pm.service.coredata.frontback.entity.DayOfWeek
import hik.pm.service.coredata.frontback.entity.FrontBackDevice
import hik.pm.service.coredata.frontback.entity.MyRecordTrack
import hik.pm.service.coredata.frontback.entity.RecordMode
import hik.pm.service.coredata.frontback.entity.RecordPlan
import hik.pm.service.coredata.frontback.entity.RecordTrack
import hik.pm.service.coredata.frontback.entity.ScheduleAction
import hik.pm.service.coredata.frontback.entity.ScheduleActionEndTime
import hik.pm.service.coredata.frontback.entity.ScheduleActionStartTime
import hik.pm.service.coredata.frontback.entity.ScheduleBlock
import hik.pm.service.coredata.frontback.entity.ScheduleBlockList
import hik.pm.service.coredata.frontback.entity.Track
import hik.pm.service.coredata.frontback.entity.TrackSchedule
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.corerequest.frontback.RecordRequest
import hik.pm.service.corerequest.frontback.error.FrontBackError

class RecordBusiness(deviceSerial: String) {
    /**
     * checkNotNull throws IllegalStateException at construction if the store has no device for
     * this serial.
     */
    private val device: FrontBackDevice = checkNotNull(FrontBackStore.instance.getDevice(deviceSerial))
    private val recordRequest = RecordRequest(device.cloudDevice)

    suspend fun getRecordTrack() {
        val recordMode = getRecordMode()
        device.recordMode = recordMode
        // Only TIMING rebuilds recordPlans; other modes leave the previous plans on the device.
        if (recordMode != RecordMode.TIMING) {
            return
        }
        updateRecordPlan()
    }

    // Groups the sorted tracks by identical time range into record plans
    private fun updateRecordPlan() {
        // Sorting by week and then start time puts each plan's tracks in day order. For example,
        // (2, 08:00-12:00), (1, 14:00-18:00) and (1, 08:00-12:00) give the key "08:00-12:00" →
        // [week 1, week 2] and the key "14:00-18:00" → [week 1]. LinkedHashMap keeps the order in
        // which keys are first seen.
        device.recordTrackList.sortWith(compareBy({ it.week }, { it.startTime }))
        val tmpRecordPlans = LinkedHashMap<String, MutableList<MyRecordTrack>>()
        device.recordTrackList.forEach {
            val key = "${it.startTime}-${it.endTime}"
            // Lists are never stored empty, so this test only detects an absent key.
            if (tmpRecordPlans[key].isNullOrEmpty()) {
                tmpRecordPlans[key] = mutableListOf(it)
            } else {
                tmpRecordPlans[key]!!.add(it)
            }
        }
        val recordPlans = mutableListOf<RecordPlan>()
        tmpRecordPlans.forEach {
            val plan = RecordPlan(it.value)
            recordPlans.add(plan)
        }
        device.recordPlans = recordPlans
    }

    private suspend fun getRecordMode(): RecordMode {
        val recordTrack = recordRequest.getRecordTracks().apply { device.recordTrack = this }
        device.recordTrackList.clear()
        val track = recordTrack.trackList.firstOrNull()
        val enableSchedule =
            track?.customExtensionList?.extensionList?.firstOrNull()?.enableSchedule ?: false
        // The schedule may sit under scheduleBlockList or directly under trackSchedule. Only the
        // first block of each is checked.
        val blockList = track?.trackSchedule?.scheduleBlockList?.blockList?.firstOrNull()
        val blockList2 = track?.trackSchedule?.blockList?.firstOrNull()
        val isBlockListEmpty = blockList?.actionList?.isEmpty() ?: true
        val isBlock2Empty = blockList2?.actionList?.isEmpty() ?: true
        if (enableSchedule || !isBlockListEmpty || !isBlock2Empty) {
            // The schedule flag is set but no block has actions, so the result is TIMING with an
            // empty track list.
            if (isBlockListEmpty && isBlock2Empty) {
                return RecordMode.TIMING
            }
            // When both blocks have actions, the scheduleBlockList one is used.
            val actionList = if (isBlockListEmpty) {
                blockList2?.actionList
            } else {
                blockList?.actionList
            } ?: return RecordMode.TIMING
            var mode = ActionRecordingMode.Unknown
            val hashMapTimes = hashMapOf<Int, Int>()
            val tempRecordTrackList = mutableListOf<MyRecordTrack>()
            var isContinue = true
            for (i in actionList.indices) {
                val action = actionList[i]
                val tempMode =
                    action.actions?.actionRecordingMode ?: ActionRecordingMode.Unknown
                if (i == 0) {
                    mode = tempMode
                }
                // All actions must share the same recording mode
                if (tempMode != mode) {
                    isContinue = false
                    break
                }
                val startTime = action.actionStartTime
                val endTime = action.actionEndTime
                // Actions with a missing time or a start and end on different days are skipped:
                // they are neither counted nor listed.
                if (startTime != null && endTime != null && startTime.dayOfWeek == endTime.dayOfWeek) {
                    val index = startTime.dayOfWeek.ordinal
                    // The duration is in seconds. For example, 08:30:00 to 12:00:00 gives 4*3600 +
                    // (-30)*60 + 0 = 12600. Durations are summed per day in hashMapTimes.
                    val time =
                        (endTime.hour - startTime.hour) * 3600 + (endTime.minute - startTime.minute) * 60 + (endTime.second - startTime.second)
                    // kIndex is the 1-based week number, the same 1..7 range that setRecordPlan
                    // checks.
                    val kIndex = index + 1
                    val temp = (hashMapTimes[index] ?: 0) + time
                    hashMapTimes[index] = temp
                    val temTrack = MyRecordTrack(
                        kIndex, formatTime(startTime.hour, startTime.minute),
                        formatTime(endTime.hour, endTime.minute)
                    )
                    tempRecordTrackList.add(temTrack)
                }
            }
            // A mismatched mode (isContinue false) or a first action without a known mode leads to
            // OTHER.
            if (isContinue && mode != ActionRecordingMode.Unknown) {
                // Not timing mode only when every day of the week is recorded for the full 24 hours
                val isTimingMode =
                    if (hashMapTimes.size == 7) {
                        // The mode is full-day only when all seven days sum to exactly 86400 s. A
                        // single day at 23 h keeps isTimingMode true.
                        hashMapTimes.filterValues { it != 3600 * 24 }.isNotEmpty()
                    } else {
                        true
                    }
                if (isTimingMode) {
                    // The parsed ranges are cached for CMR and also for other modes, although only
                    // CMR is reported as TIMING.
                    device.recordTrackList = tempRecordTrackList
                    return if (mode == ActionRecordingMode.CMR) {
                        RecordMode.TIMING
                    } else {
                        RecordMode.OTHER
                    }
                } else {
                    return if (mode == ActionRecordingMode.AllEvent) RecordMode.EVENT else RecordMode.ALL_DAY
                }
            } else {
                return RecordMode.OTHER
            }
        } else {
            // With no schedule at all, event mode is written to the device. EVENT is reported only
            // if that write succeeds.
            val eventFlag = setEventMode()
            return if (eventFlag) RecordMode.EVENT else RecordMode.OTHER
        }
    }

    private fun formatTime(hour: Int, minute: Int): String {
        // Seconds are dropped and both fields are zero-padded, so (8, 5) gives "08:05".
        return String.format("%1\$02d:%2\$02d", hour, minute)
    }

    suspend fun setAllDayMode(): Boolean {
        val recordTrack =
            buildRecordTrack(ActionRecordingMode.CMR, buildFullWeekTracks())
        return setRecordTrack(recordTrack, RecordMode.ALL_DAY)
    }

    suspend fun setEventMode(): Boolean {
        // These are the same seven 24-hour ranges as setAllDayMode but in AllEvent mode, which
        // getRecordMode maps to EVENT when every day totals 24 h.
        val recordTrack = buildRecordTrack(ActionRecordingMode.AllEvent, buildFullWeekTracks())
        return setRecordTrack(recordTrack, RecordMode.EVENT)
    }

    suspend fun setRecordPlan(recordTracks: List<MyRecordTrack>): Boolean {
        // At most 8 time ranges are allowed per day
        for (week in 1..7) {
            // The limit is checked for weeks 1 to 7 before any request is sent. Tracks with other
            // week values are not counted.
            if (recordTracks.findTracksByWeek(week).size > 8) {
                throw RequestException(FrontBackError.instance.getErrorPair(5))
            }
        }
        val recordTrack = buildRecordTrack(ActionRecordingMode.CMR, recordTracks)
        return setRecordTrack(
            recordTrack, RecordMode.TIMING
        ).apply {
            // On failure, recordTrackList and recordPlans keep their previous values.
            if (this) {
                device.recordTrackList = recordTracks.toMutableList()
                updateRecordPlan()
            }
        }
    }

    private suspend fun setRecordTrack(recordTrack: RecordTrack, recordMode: RecordMode): Boolean {
        // The cached track and mode change only on an OK response.
        val isSuccess = recordRequest.setRecordTracks(recordTrack).isResponseOk()
        if (isSuccess) {
            device.recordTrack = recordTrack
            device.recordMode = recordMode
        }
        return isSuccess
    }

    private fun buildRecordTrack(
        modeType: ActionRecordingMode,
        recordPlans: List<MyRecordTrack>
    ): RecordTrack {
        // The cached object itself is modified, so fields not set here are kept, and the edits are
        // visible through device.recordTrack before the response arrives.
        val recordTrack = device.recordTrack ?: RecordTrack()
        val track = recordTrack.trackList.firstOrNull() ?: Track()
        track.apply {
            enable = true
            loopEnable = true
            // The 5-second pre and post values apply only when no extension exists. An existing
            // first extension just gets enableSchedule set and keeps its own values.
            CustomExtension(
                enableSchedule = true,
                preRecordTimeSeconds = 5,
                postRecordTimeSeconds = 5
            ).let {
                val customExtensionList = track.customExtensionList
                if (customExtensionList == null) {
                    track.customExtensionList =
                        CustomExtensionList(mutableListOf(it))
                } else {
                    track.customExtensionList!!.extensionList.firstOrNull().let { extension ->
                        if (extension == null) {
                            track.customExtensionList!!.extensionList =
                                mutableListOf(it)
                        } else {
                            extension.enableSchedule = true
                        }
                    }
                }
            }
        }
        // The whole schedule is replaced and written only under scheduleBlockList, never under
        // trackSchedule.blockList. One Actions instance is shared by every action.
        val scheduleBlockList = ScheduleBlock()
        val actions = Actions(true, modeType.value)
        val actionList = mutableListOf<ScheduleAction>()
        // Each action's id is its 0-based position in recordPlans.
        recordPlans.forEachIndexed { index, it ->
            var dayValue = DayOfWeek.getDayOfWeek(it.week - 1).value
            val actionStartTime = ScheduleActionStartTime(dayValue, it.startTime)
            val actionEndTime = ScheduleActionEndTime(dayValue, it.endTime)
            val action = ScheduleAction(
                index, actionStartTime, actionEndTime, actions
            )
            actionList.add(action)
        }
        scheduleBlockList.actionList = actionList
        val trackSchedule = TrackSchedule().apply {
            this.scheduleBlockList =
                ScheduleBlockList(mutableListOf(scheduleBlockList))
        }
        track.trackSchedule = trackSchedule
        // Any other tracks in the cached list are dropped.
        recordTrack.trackList = mutableListOf(track)
        return recordTrack
    }

    private fun buildFullWeekTracks(): MutableList<MyRecordTrack> {
        val recordTracks = mutableListOf<MyRecordTrack>()
        for (week in 1..7) {
            val track =
                MyRecordTrack(week, "00:00", "24:00")
            recordTracks.add(track)
        }
        return recordTracks
    }

}

/**
 * Returns a new list, which is empty when no track has that week.
 */
fun List<MyRecordTrack>.findTracksByWeek(week: Int): MutableList<MyRecordTrack> {
    return filter {
        it.week == week
    }.toMutableList()
}

/**
 * Keeps only the tracks whose week is not in weeks. An empty array returns a copy of every track.
 */
fun List<MyRecordTrack>.filterTracksByWeek(weeks: IntArray): List<MyRecordTrack> {
    return filterNot {
        weeks.contains(it.week)
    }.toMutableList()
}
