/*
 * Receiver callback that fetches an access token, saves it through HikCloudAccount and reports an
 * EZVIZ_ACCOUNT_TYPE login.
 */
package hik.pm.service.hikcloud.account

import android.content.Intent
import hik.pm.service.ezviz.account.receiver.IReceiverActionListener
import hik.pm.service.ezviz.account.task.token.GetAccessTokenTask
import hik.pm.service.hikcloud.account.AccountType.EZVIZ_ACCOUNT_TYPE

internal object EzLoginReceiverListener : IReceiverActionListener {
    override fun onActionReceived(intent: Intent) {
        //receive成功后需要手动拿一次token
        val task = GetAccessTokenTask()
        val accessToken = task.getAccessToken()
        // setToken stores it only when the current type is EZVIZ_ACCOUNT_TYPE, and the empty id
        // keeps any saved user id.
        HikCloudAccount.setToken(accessToken, "")
        HikCloudAccount.loginListener?.onLogined(EZVIZ_ACCOUNT_TYPE)
    }
}
