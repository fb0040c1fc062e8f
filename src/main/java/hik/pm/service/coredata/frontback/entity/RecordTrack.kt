/*
 * Maps a TrackList XML element whose Track entries sit directly inside it, giving an empty list
 * when there are none.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "TrackList", strict = false)
data class RecordTrack(@field:ElementList(entry = "Track", inline = true, required = false) var trackList: List<Track> = ArrayList())
