/*
 * Contract that a host uses to open the installer screens and plug in callbacks.
 */
package hik.pm.business.sinstaller.api

import android.content.Context

interface ISentinelsInstallerApi {
    fun startMainActivity(context: Context)
    fun startVirtualProject(context: Context)
    var openSDKInit: OpenSDKInit?
    var onLogoutListener: OnLogoutListener?
    var openPageListener: OpenPageListener?
}
