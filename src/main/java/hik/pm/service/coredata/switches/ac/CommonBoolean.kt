package hik.pm.service.coredata.switches.ac

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * @description : 该实体类是交换机接口中需要配置为bool类型的属性通用实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CommonBoolean(@JsonProperty("@opt") val opt: List<Boolean> = emptyList<Boolean>())
