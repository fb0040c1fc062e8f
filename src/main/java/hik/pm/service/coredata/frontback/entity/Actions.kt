/*
 * Parses an Actions XML element into a record flag and a raw mode string, and exposes that mode
 * string as an ActionRecordingMode.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "Actions", strict = false)
data class Actions(
    @field:Element(name = "Record", required = false)
    var record: Boolean = false,

    @field:Element(name = "ActionRecordingMode", required = false)
    var recordMode: String = ""
) {
    /**
     * This is recomputed on every read, so an empty or absent mode string yields Unknown.
     */
    val actionRecordingMode: ActionRecordingMode
        get() = ActionRecordingMode.getRecordMode(recordMode)
}
