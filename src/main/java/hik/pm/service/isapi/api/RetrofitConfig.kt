package hik.pm.service.isapi.api

/**
 * Settings of the cloud clients made by [RetrofitFactory], handed to [RetrofitFactory.init] at
 * start-up: [cloudManagerUrl] is the base URL of the installer cloud, [cloudUrl] the base URL of
 * the mall and link clouds; [tokenProvider] gives the signed-in account's tokens.
 */
class RetrofitConfig(
    val cloudManagerUrl: String,
    val cloudUrl: String,
    val appKey: String,
    val appVersion: String,
    val clientId: String,
    val tokenProvider: TokenProvider
)
