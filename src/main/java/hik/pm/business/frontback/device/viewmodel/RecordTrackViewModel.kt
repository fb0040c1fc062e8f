/*
 * Applies one start–end time span to a chosen set of weekdays for a front-back device and writes
 * the device's whole track list back. The constructor reads context, plan index and serial from
 * the parameter map and looks the device up in FrontBackStore, so a missing key, wrong type or
 * unknown serial fails at creation. configRecordTrack drops the edited plan's tracks, merges the
 * new span into each chosen week via mergeTrack and combineTracks, and sends the list through
 * RecordBusiness. It reports loading, then success or failure, through result.
 */
package hik.pm.business.frontback.device.viewmodel

import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.corebusiness.frontback.RecordBusiness
import hik.pm.service.corebusiness.frontback.filterTracksByWeek
import hik.pm.service.corebusiness.frontback.findTracksByWeek
import hik.pm.service.coredata.frontback.entity.FrontBackDevice
import hik.pm.service.coredata.frontback.entity.MyRecordTrack
import hik.pm.service.coredata.frontback.entity.RecordPlan
import hik.pm.service.coredata.frontback.entity.timeHour
import hik.pm.service.coredata.frontback.entity.timeMinute
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.corerequest.frontback.error.FrontBackError
import hik.pm.service.isapi.error.ISAPIException
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

class RecordTrackViewModel(param: Map<*, *>) : BaseViewModel() {
    private val context = param["KEY_APPLICATION"] as Context
    private val editMode = param["KEY_RECORD_PLAN_EDIT"] as Boolean
    private val planIndex = param["KEY_RECORD_PLAN_INDEX"] as Int
    private val deviceSerial = param["KEY_DEVICE_SERIAL"] as String
    private val device = FrontBackStore.instance.getDevice(deviceSerial)!!
    val business = RecordBusiness(deviceSerial)
    /**
     * An index of -1 means a new plan: recordPlan is null, the times default to the whole day
     * 00:00–24:00, and no stored track counts as part of it.
     */
    val recordPlan: RecordPlan? = if (planIndex == -1) null else device.recordPlans[planIndex]
    val startTime = ObservableField(recordPlan?.startTime ?: "00:00")
    val endTime = ObservableField(recordPlan?.endTime ?: "24:00")
    private val resultEvent = SingleLiveEvent<Resource<Boolean>>()
    val result: LiveData<Resource<Boolean>>
        get() = resultEvent

    /**
     * Each of these getters throws if its ObservableField has been set to null.
     */
    val startHour
        get() = startTime.get()!!.timeHour()

    val startMinute
        get() = startTime.get()!!.timeMinute()

    val endHour
        get() = endTime.get()!!.timeHour()

    val endMinute
        get() = endTime.get()!!.timeMinute()

    fun getDevice(): FrontBackDevice {
        return device
    }

    fun configRecordTrack(weeks: IntArray) {
        viewModelScope.launch {
            resultEvent.value = Resource.loading()
            try {
                // Example: 50 stored tracks, 5 of them in the edited plan, and 7 weeks chosen
                // gives 52, which passes. The count is taken before merging, so tracks that merge
                // later still count here.
                val allRecordTrackCount = getDevice().recordTrackList.size
                val tracksInCurrentPlan = recordPlan?.recordTracks?.size ?: 0
                val tracksInNewPlan = weeks.size
                // The device accepts at most 56 record tracks in total
                if (allRecordTrackCount - tracksInCurrentPlan + tracksInNewPlan > 56) {
                    resultEvent.value = Resource(Status.FAILED, null, FrontBackError.instance.getErrorPair(4))
                    return@launch
                }
                val allTracksWithoutCurrentPlan = arrayListOf<MyRecordTrack>()
                // The edited plan's tracks are left out so the new span replaces them instead of
                // merging with them.
                for (track in getDevice().recordTrackList) {
                    if (!isTrackInCurrentPlan(track)) allTracksWithoutCurrentPlan.add(track)
                }
                val allTracks = arrayListOf<MyRecordTrack>()
                allTracks.addAll(allTracksWithoutCurrentPlan.filterTracksByWeek(weeks))
                // mergeTrack sorts, shrinks and grows the list that findTracksByWeek returns, then
                // that week's result is appended to allTracks.
                for (week in weeks) {
                    val newTrack = MyRecordTrack(week, startTime.get()!!, endTime.get()!!)
                    val tracksInThisWeek = allTracksWithoutCurrentPlan.findTracksByWeek(week)
                    mergeTrack(tracksInThisWeek, newTrack)
                    allTracks.addAll(tracksInThisWeek)
                }
                val result = business.setRecordPlan(allTracks)
                resultEvent.value = Resource(Status.SUCCESS, result, null)
            } catch (e: RequestException) {
                e.printStackTrace()
                resultEvent.value = Resource(Status.FAILED, null, e.error!!)
            } catch (e: ISAPIException) {
                e.printStackTrace()
                resultEvent.value = Resource(Status.FAILED, null, e.errorPair!!)
            } catch (e: Exception) {
                e.printStackTrace()
                resultEvent.value = Resource(Status.FAILED, null, getErrorPair())
            }
        }
    }

    /**
     * Returns true only when recordPlan is set, the device has at least one plan, and the edited
     * plan's tracks contain track.
     */
    private fun isTrackInCurrentPlan(track: MyRecordTrack): Boolean {
        for (plan in getDevice().recordPlans) {
            if (recordPlan?.recordTracks?.contains(track) == true) return true
        }
        return false
    }

    /**
     * Example: existing 08:00–10:00 and 12:00–14:00 with new 09:00–13:00. Index 1 joins into
     * 09:00–14:00 and is removed, index 0 joins into 08:00–14:00 and is removed, and 08:00–14:00
     * is added. Disjoint tracks are all kept, but may end up out of start order.
     */
    private fun mergeTrack(list: MutableList<MyRecordTrack>, addedTrack: MyRecordTrack?) {
        var track = addedTrack
        if (list.size > 1) list.sortBy { SimpleDateFormat("HH:mm", Locale.CHINESE).parse(it.startTime) }
        // Going from the latest start backwards, a single combined result means the spans joined,
        // so the existing track is removed. Two results mean they stay apart: the first is carried
        // on and the second is kept at i.
        for (i in list.size - 1 downTo 0) {
            val tracksOfThisWeek = list[i]
            val mergedTracks = combineTracks(tracksOfThisWeek, track!!)
            if (mergedTracks.size == 1) {
                track = mergedTracks[0]
                list.removeAt(i)
            } else if (mergedTracks.size == 2) {
                track = mergedTracks[0]
                list[i] = mergedTracks[1]
            }
        }
        if (track != null) list.add(track)
    }

    /**
     * Returns one track covering both spans when they touch or overlap, or two tracks, earlier
     * first, when they are disjoint; every result takes track1's week.
     */
    private fun combineTracks(track1: MyRecordTrack, track2: MyRecordTrack): List<MyRecordTrack> {
        val week = track1.week
        var newTrackStart = track1.startTime
        var newTrackEnd = track1.endTime
        val addedTrackStart = track2.startTime
        val addedTrackEnd = track2.endTime
        val sdf = SimpleDateFormat("HH:mm")
        val newTrackStartTimeInMs = sdf.parse(newTrackStart).time
        val newTrackEndTimeInMs = sdf.parse(newTrackEnd).time
        val addedTrackStartTimeInMs = sdf.parse(addedTrackStart).time
        val addedTrackEndTimeInMs = sdf.parse(addedTrackEnd).time
        // SimpleDateFormat is lenient by default, so "24:00" parses to one day after "00:00" and
        // still compares later than 23:59.
        if (newTrackStartTimeInMs > newTrackEndTimeInMs || addedTrackStartTimeInMs > addedTrackEndTimeInMs) throw Exception("起始时间不能大于结束时间")
        val newTracks = arrayListOf<MyRecordTrack>()
        when {
            newTrackStartTimeInMs <= addedTrackStartTimeInMs && newTrackEndTimeInMs >= addedTrackEndTimeInMs -> {
                // The first track already covers the second one
            }
            newTrackStartTimeInMs > addedTrackStartTimeInMs && newTrackEndTimeInMs < addedTrackEndTimeInMs -> {
                newTrackStart = addedTrackStart
                newTrackEnd = addedTrackEnd
            }
            newTrackStartTimeInMs <= addedTrackStartTimeInMs && newTrackEndTimeInMs >= addedTrackStartTimeInMs && newTrackEndTimeInMs <= addedTrackEndTimeInMs -> {
                newTrackEnd = addedTrackEnd
            }
            newTrackStartTimeInMs <= addedTrackEndTimeInMs && newTrackEndTimeInMs >= addedTrackEndTimeInMs && newTrackStartTimeInMs >= addedTrackStartTimeInMs -> {
                newTrackStart = addedTrackStart
            }
            // Reached only when track1 starts after track2 ends, e.g. existing 12:00–13:00 and
            // added 10:00–11:00 give [10:00–11:00, 12:00–13:00].
            newTrackEndTimeInMs >= addedTrackStartTimeInMs -> {
                if (addedTrackEnd.compareTo(newTrackStart) < 0) {
                    newTracks.add(MyRecordTrack(week, addedTrackStart, addedTrackEnd))
                }
            }
            else -> {
                // Here track1 ends before track2 starts, so track1 goes first and the added span
                // second.
                newTracks.add(MyRecordTrack(week, newTrackStart, newTrackEnd))
                newTrackStart = addedTrackStart
                newTrackEnd = addedTrackEnd
            }
        }
        newTracks.add(MyRecordTrack(week, newTrackStart, newTrackEnd))
        return newTracks
    }
}
