/*
 * Playback controller: tells whether a recording exists on a given day, gives the selected date
 * and exposes the PlaybackHandler.
 */
package hik.pm.business.augustus.video.main.ipc

import hik.pm.business.augustus.video.handler.PlaybackHandler
import java.util.Calendar
import java.util.Date

internal interface IIPCPlaybackController : IIPCPlayController {
    fun hasRecordOn(calendar: Calendar?): Boolean
    fun getSelectedDate(): Date?
    fun getPlaybackHandler(): PlaybackHandler
}
