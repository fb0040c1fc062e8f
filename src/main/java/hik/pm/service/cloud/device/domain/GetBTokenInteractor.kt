/*
 * Fetches the account token info by calling getToken on a TokenRequest that each interactor
 * instance creates once and reuses across executions.
 */
package hik.pm.service.cloud.device.domain

import hik.pm.frame.gaia.extensions.result.Result
import hik.pm.service.sentinelsinstaller.data.token.BAccountInfo
import hik.pm.service.sentinelsinstaller.request.token.TokenRequest

class GetBTokenInteractor : CoroutinesInteractor<Unit, BAccountInfo>() {
    private var tokenRequest = TokenRequest()
    override suspend fun performAction(unit: Unit): Result<BAccountInfo> {
        return tokenRequest.getToken()
    }
}
