/*
 * Maps one PortInfo XML element to a port's id, optional name and type through Simple XML field
 * binding.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict=false, child elements that are not listed here are ignored.
 */
@Root(name="PortInfo",strict=false)
data class PortState(

        @field:Element(name="id")
        var id:Int=0,

        @field:Element(name="portName",required=false)
        var name:String="",

        @field:Element(name="portType")
        var type:String=""
)
