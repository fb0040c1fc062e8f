package hik.pm.service.sentinelsinstaller.data.device

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Maps the integer source code used in JSON to an enum and back, so 0 reads as Installer and any
 * unknown number falls back to EndUser.
 */
enum class Source(@get:JsonValue val value: Int) {
    Installer(0),
    EndUser(1);

    companion object {
        @JvmStatic
        @JsonCreator
        fun from(value: Int) = values().firstOrNull { it.value == value } ?: EndUser
    }
}
