/*
 * Holds one device entry read from JSON by Jackson, which skips any keys not declared here.
 */
package hik.pm.service.cr.visualintercom.request.indoorDevice

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Device(
    @field:JsonProperty("channelNo")
    val  channelNo:Int=-1, // 设备通道号
    @field:JsonProperty("unitType")
    val  unitType:String="", //单元类型
    @field:JsonProperty("deviceName")
    val  deviceName:String="", //设备名称
    @field:JsonProperty("lockNum")
    val  lockNum:Int=0,//锁编号
)
