package hik.pm.service.isapi.api

interface TokenProvider {
    fun getToken(): String

    /**
     * Unlike getToken, the refresh token and account id may be null.
     */
    fun getRefreshToken(): String?

    fun getAccountId(): String?

    /**
     * 构造 ISAPI 请求信息
     *
     * @param [token] Token 值
     * @return [IsapiRequestInfo]
     */
    fun buildRequestInfo(token: String): IsapiRequestInfo
}
