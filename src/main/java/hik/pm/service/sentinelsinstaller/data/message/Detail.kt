/*
 * Holds one log entry's device and project details, mostly as paired old and new values of renamed
 * or edited fields. Every field is a non-null string that defaults to empty.
 */
package hik.pm.service.sentinelsinstaller.data.message

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Jackson skips JSON keys with no matching field here instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Detail (
    val deviceSerial:String = "",
    val deviceType:String = "",
    val deviceName:String = "",
    val newAddr:String = "",
    val oldOwner:String = "",
    val newProjectName:String = "",
    val oldProjectName:String = "",
    val oldAddr:String = "",
    val newOwner:String = "",
    val projectName:String = "",
    val oldDeviceName:String = "",
    val newDeviceName:String = "",
    val deviceVersion:String = "",
    val ownerName:String = "",
    val newIndustryTypeStr:String = "",
    val oldIndustryTypeStr:String = "",
    val newRemark:String = "",
    val oldRemark:String = ""
)
