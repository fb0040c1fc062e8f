/*
 * Mutable message record for Jackson deserialization that ignores unknown JSON properties; only
 * companyName and details have defaults.
 */
package hik.pm.service.sentinelsinstaller.data.message

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class MessageRecord(var id: String, var companyId: String, var companyName: String = "",
        var msgType: Int, var readed: Int, var msgTime: String,
        var details: MutableList<MessageDetail> = ArrayList())
