/*
 * Maps a device's integer trust flag to and from JSON with Jackson: each constant is written as
 * its value, and integers are read back through a linear lookup.
 */
package hik.pm.service.sentinelsinstaller.data.device

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * 设备信任状态
 *
 * @property value 对应的属性值
 */
enum class TrustStatus(@get:JsonValue val value: Int) {
    Trusted(1),
    Untrusted(0);

    companion object {
        @JvmStatic
        @JsonCreator
        fun from(value: Int): TrustStatus {
            for (status in values()) {
                if (status.value == value) {
                    return status
                }
            }
            // Any unmatched integer, for example 5, falls through the loop and reads as Untrusted
            // instead of failing.
            return Untrusted
        }
    }
}
