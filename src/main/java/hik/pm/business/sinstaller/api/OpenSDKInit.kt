/*
 * Host hook that is handed an app key to start an SDK.
 */
package hik.pm.business.sinstaller.api

interface OpenSDKInit {
    fun initSdk(appKey: String)
}
