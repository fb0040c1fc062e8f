/*
 * Lists recording modes keyed by their string form, with a lookup that turns any unmatched string
 * into Unknown.
 */
package hik.pm.service.coredata.frontback.entity

enum class ActionRecordingMode(val value: String) {
    CMR("CMR"),
    AllEvent("AllEvent"),
    Unknown("Unknown");

    companion object {
        @JvmStatic
        fun getRecordMode(value: String): ActionRecordingMode {
            // The match is exact and case-sensitive, so "cmr" falls through to Unknown.
            for (mode in ActionRecordingMode.values()) {
                if (mode.value == value) {
                    return mode
                }
            }
            return Unknown
        }
    }
}
