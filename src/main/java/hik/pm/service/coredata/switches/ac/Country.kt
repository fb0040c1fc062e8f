package hik.pm.service.coredata.switches.ac

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * @响应的通道与国家实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Country(val channelList: List<Channel> = emptyList(), val countryID: CommonString = CommonString())
