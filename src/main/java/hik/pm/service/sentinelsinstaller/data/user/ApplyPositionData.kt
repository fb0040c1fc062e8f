/*
 * Mutable tree node that Jackson fills: each one holds a code, a name, a type defaulting to 1, and
 * nested children.
 */
package hik.pm.service.sentinelsinstaller.data.user

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.util.ArrayList

@JsonIgnoreProperties(ignoreUnknown = true)
class ApplyPositionData {
    var regionCode: String? = null
    var regionName: String? = null
    var type: Int = 1
    var children: ArrayList<ApplyPositionData> = arrayListOf()
    var isSelect: Boolean = false
}
