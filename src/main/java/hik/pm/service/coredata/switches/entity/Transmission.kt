/*
 * Holds one wireless link's statistics, read by Simple XML from a "Transmission" element. XML
 * names can differ from property names, such as "singnalIntensity" for signalIntensity and
 * "sendRate" for sentRate. deviceName has no annotation, so parsing never fills it.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * strict = false skips unknown elements. Every annotated element except transmitPower is required;
 * if transmitPower is absent, it stays 0.
 */
@Root(name = "Transmission", strict = false)
data class Transmission(
    @field:Element(name = "id")
    var id: Int = 0,

    var deviceName: String = "",

    @field:Element(name = "MAC")
    var MAC: String = "",

    @field:Element(name = "ipAddress")
    var ipAddress: String = "",

    @field:Element(name = "singnalIntensity")
    var signalIntensity: Int = 0,

    @field:Element(name = "noise")
    var noise: Int = 0,

    @field:Element(name = "sendRate")
    var sentRate: Int = 0,

    @field:Element(name = "receptionRate")
    var receptionRate: Int = 0,

    @field:Element(name = "realTimeSendRate")
    var realTimeSendRate: String = "0",

    @field:Element(name = "realTimeRecvRate")
    var realTimeRecvRate: String = "0",

    @field:Element(name = "distance")
    var distance: Float = 0f,

    @field:Element(name = "linkHoldTime")
    var linkHoldTime: Int = 0,

    @field:Element(name = "transmitPower", required = false)
    var transmitPower: Int = 0,

)
