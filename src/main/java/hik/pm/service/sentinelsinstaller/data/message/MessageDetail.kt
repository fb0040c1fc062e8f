/*
 * Carries a device's type, serial and name; Jackson ignores unknown JSON keys.
 */
package hik.pm.service.sentinelsinstaller.data.message

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class MessageDetail (var deviceType:String,var deviceSerial:String,var deviceName:String)
