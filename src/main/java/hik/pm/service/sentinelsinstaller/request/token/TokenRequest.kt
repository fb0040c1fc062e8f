/*
 * Wraps the two ITokenApi calls in Result values, so callers read either a success value or an
 * error pair instead of catching exceptions.
 */
package hik.pm.service.sentinelsinstaller.request.token

import hik.pm.frame.gaia.extensions.result.Result
import hik.pm.service.sentinelsinstaller.data.param.ProjectIdParam
import hik.pm.service.sentinelsinstaller.data.token.BAccountInfo
import hik.pm.service.sentinelsinstaller.request.toErrorPair
import kotlin.coroutines.cancellation.CancellationException

class TokenRequest {

    /**
     * 获取信任令牌
     */
    suspend fun getTrustToken(projectId: String): Result<String> {
        // Every failure, network or parsing, becomes an error Result; only coroutine
        // cancellation is rethrown from this method.
        return try {
            val api = ITokenApi.getApi()
            val param = ProjectIdParam(projectId)
            val token = api.getTrustToken(param)
            Result<String>(token)
        }catch (e: CancellationException){
            throw e
        }catch (throwable:Throwable){
            Result<String>(throwable.toErrorPair())
        }

    }

    /**
     *获取ezviz token
     */

    suspend fun getToken(): Result<BAccountInfo> {
        // Follows the same pattern as getTrustToken, but sends no request body.
        return try {
            val api=ITokenApi.getApi()
            val accountToken=api.getEzvizToken()
            Result<BAccountInfo>(accountToken)
        }catch (e: CancellationException){
            throw e
        }catch (throwable:Throwable){
            Result<BAccountInfo>(throwable.toErrorPair())
        }

    }

}
