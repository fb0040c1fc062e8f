package hik.pm.service.coredata.switches.ac

/**
 * Antenna count of each AP model, keyed by the middle part of its type ("DS-3WA12T-E" -> "3WA12T").
 * The models are those the app names; a model not listed counts as one antenna.
 */
val apDeviceTypeMap: Map<String, Int> = mapOf(
    "3WA12T" to 1,
    "3WAF12T" to 1,
    "3WAF03" to 1,
    "3WA2103" to 1,
    "3WAX30" to 1
)
