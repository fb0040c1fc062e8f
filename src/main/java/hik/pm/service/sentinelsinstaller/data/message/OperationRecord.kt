/*
 * Operation log entry read by Jackson with unknown JSON properties ignored; every constructor
 * parameter has a default value.
 */
package hik.pm.service.sentinelsinstaller.data.message

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class OperationRecord(val operatorDesc: String = "", val operatorTime: String = "",
                           val type: Int = 0, val operatedObjectDesc: String = "",
                           val details: MutableList<Detail> = ArrayList())
