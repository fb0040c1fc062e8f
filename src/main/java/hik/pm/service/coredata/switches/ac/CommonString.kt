package hik.pm.service.coredata.switches.ac

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * @description : 该实体类是交换机接口中需要配置为字符串类型的属性通用实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CommonString(@JsonProperty("@opt") val opt: ArrayList<String> = ArrayList<String>(0))
