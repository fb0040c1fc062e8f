/*
 * Holds a port's send and receive byte rates and bandwidth use ratios, bound from XML elements by
 * Simple XML.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element

/**
 * Every element is optional, so absent ones keep the "0" rates and 0f ratios set here.
 */
class PortSum(
        @field:Element(name = "sendBytesSpeed", required = false)
        var sendRate:String="0",

        @field:Element(name = "recvBytesSpeed", required = false)
        var receiverRate:String="0",

        @field:Element(name = "sendSpeedUseRatio", required = false)
        var sendTapeWidthUsage:Float=0f,

        @field:Element(name = "recvSpeedUseRatio", required = false)
        var receiverTapeWidthUsage:Float=0f
)
