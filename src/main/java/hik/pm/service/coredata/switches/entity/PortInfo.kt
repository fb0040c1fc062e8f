/*
 * Collects one port's state in mutable fields, using the run-type, link-status and failure enums
 * for its typed states. Every field has a default, so an instance can be built empty and filled in
 * later.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Root

/**
 * Only the PortState root name is declared, and the fields carry no Simple XML annotations. Rates
 * are strings defaulting to "0", while usage figures are floats.
 */
@Root(name = "PortState", strict = false)
data class PortInfo(
        var id: Int = 0,
        var name: String = "",
        var type: PortRunTypeEnum = PortRunTypeEnum.ELECTRICAL,
        var linkState: PortLinkStatusEnum = PortLinkStatusEnum.DISCONNECTED,
        var linkType: String = "",
        var alarmState: Boolean = false,
        var poePower: Float = 0f,
        var sendRate: String = "0",
        var receiverRate: String = "0",
        var sendTapeWidthUsage: Float = 0f,
        var receiverTapeWidthUsage: Float = 0f,
        var portFailureEnum: PortFailureEnum = PortFailureEnum.ELECTRICALPORTLOSTCONNECTED,
        var isSupportRestartPortEnabled: Boolean = false,
)
