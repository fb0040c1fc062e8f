/*
 * Maps the integer delivery state used in JSON to an enum: Jackson writes value and reads through
 * from.
 */
package hik.pm.service.sentinelsinstaller.data.device

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

import kotlin.jvm.JvmStatic

enum class DeliverStatus(@get:JsonValue val value: Int) {
    Delivered(1),//交付
    Undelivered(0);//待交付
    companion object {
        @JsonCreator
        @JvmStatic
        fun from(value: Int):DeliverStatus {
            for (item in DeliverStatus.values()) {
                if (item.value == value) {
                    return item
                }
            }
            // Any unrecognized number, such as 5, falls back to Undelivered rather than failing.
            return Undelivered
        }
    }
}
