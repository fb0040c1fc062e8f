package hik.pm.service.coredata.switches.ac

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * @响应的国家列表实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChannelCountryList(val country: List<Country> = emptyList<Country>())
