package hik.pm.service.coredata.frontback

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * JSON 响应状态
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class JsonResponseStatus(
    var requestURL: String = "",
    var statusCode: Int = 0,
    var statusString: String = "",
    var subStatusCode: String = ""
)
