/*
 * Jackson binding for a TerminalInfoSearchRes response. Unknown JSON fields are ignored, and a
 * missing TerminalInfoList leaves the default empty list.
 */
package hik.pm.service.coredata.switches.ac

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "TerminalInfoSearchRes")
data class ACDownAPDeviceInfo constructor(
        // AC下挂AP的下挂设备列表（误区：是列表，不是系统中所有的设备，需要处理）
        @JsonProperty("TerminalInfoList") val terminalInfoList: List<TerminalInfo> = mutableListOf()
)
