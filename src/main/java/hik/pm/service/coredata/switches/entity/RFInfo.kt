/*
 * Carries one radio's band, power, channel, noise and client figures, read from an RFInfo XML
 * element through Simple XML. The numeric fields hold raw integers. txPowerType holds text such as
 * "medium", which PowerTypeEnum.getPowerType can turn into an enum value.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Only txPowerType may be absent and then stays "". strict=false skips unknown child elements.
 */
@Root(name = "RFInfo",strict = false)
data class RFInfo(
        @field:Element(name = "bandFlag")
        var bandFlag:Int=0,//无线频段

        @field:Element(name = "txPower")
        var txPower:Int=0,//发射功率

        @field:Element(name = "channel")
        var channel:Int=0,//信道

        @field:Element(name = "currentChannel")
        var currentChannel:Int=0,//当前信道

        @field:Element(name = "currentBandWidth")
        var currentBandWidth:Int=0,//当前带宽

        @field:Element(name = "currentChanInterference")
        var currentChanInterference:Int=0,//当前信道干扰

        @field:Element(name = "noise")
        var noise:Int=0,//噪声

        @field:Element(name = "clientNum")
        var clientNum:Int=0,//客户端数量

        @field:Element(name = "clientNumLimit")
        var clientNumLimit:Int=0,//客户端限制

        @field:Element(name = "txPowerType",required = false)
        var txPowerType:String="",//示例：medium

        @field:Element(name = "txPowerLevel")
        var txPowerLevel:String=""
)
