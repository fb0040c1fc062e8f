package hik.pm.service.isapi.api

/**
 * ISAPI 请求信息
 *
 * [token] Token 值
 * [urlPrefix] URL 前缀
 * [queryMap] 查询参数
 */
data class IsapiRequestInfo(val token: String, val urlPrefix: String = "",
                            val queryMap: Map<String, String> = emptyMap())
