package hik.pm.service.coredata.switches.ac

/**
 * Enumerated of radio transmit power values.
 */
enum class apPowerLevel(val state: String) {
    /**
     * Each state is the lowercase form of its constant's name.
     */
    HIGH("high"),
    MEDIUM("medium"),
    LOW("low")
}
