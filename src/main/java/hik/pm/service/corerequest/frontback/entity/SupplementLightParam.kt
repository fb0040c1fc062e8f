/*
 * Holds a chosen light mode and white-light brightness, which default to CLOSE and -1.
 */
package hik.pm.service.corerequest.frontback.entity

import hik.pm.service.coredata.frontback.entity.SupplementLightMode

/**
 * lightMode uses the imported coredata SupplementLightMode, not the XML class of the same name in
 * this package.
 */
data class SupplementLightParam(
    var lightMode: SupplementLightMode = SupplementLightMode.CLOSE,
    var whiteLightBrightness: Int = -1
)
