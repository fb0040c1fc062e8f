package hik.pm.service.coredata.switches.ac

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * @description : 该实体类是交换机接口中需要配置为数字类型的属性通用实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CommonNumber(@JsonProperty("@max") val max: Int = 0, @JsonProperty("@min") val min: Int = 0)
