package hik.pm.service.coredata.switches.ac

/**
 * Enumerated type of AP activation state.
 */
enum class apActiveStatus(val state: String) {
    /**
     * state keeps the lowercase text, which differs from the constant name.
     */
    ACTIVATE("activate"),
    INACTIVATED("inactivated")
}
