/*
 * Reports whether WeChat is present. It asks the WeChat SDK first and, only when that says no,
 * scans the installed packages for the WeChat package name.
 */
package hik.pm.service.share

import android.content.Context
import com.tencent.mm.opensdk.openapi.WXAPIFactory

internal object ShareTools {
    val appId= "YOUR_WECHAT_APP_ID"

    fun isWeChatInstalled(context: Context): Boolean {
        val wxApi = WXAPIFactory.createWXAPI(context, appId)
        var isWeChatInstalled = wxApi.isWXAppInstalled
        if (!isWeChatInstalled) {
            // 遍历所有包名
            val packageManager = context.packageManager
            // If the package list is null, the method returns the SDK's false answer. Otherwise a
            // matching package name returns true, and no match returns false.
            val packageInfoList = packageManager
                    .getInstalledPackages(0) ?: return isWeChatInstalled
            var i = 0
            while (i < packageInfoList.size) {
                val packageInfo = packageInfoList[i]
                val packn = packageInfo.packageName
                if ("com.tencent.mm" == packn) {
                    return true
                }
                i++
            }
            return false
        }
        return isWeChatInstalled
    }
}
