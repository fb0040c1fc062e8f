/*
 * Implements the installer API that a host calls, and holds the three host listeners in mutable
 * fields for other code to read. Both start methods launch an activity with
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an Activity, such as an
 * application context.
 */
package hik.pm.business.sinstaller.external

import android.content.Context
import android.content.Intent
import hik.pm.business.sinstaller.MainActivity
import hik.pm.business.sinstaller.api.ISentinelsInstallerApi
import hik.pm.business.sinstaller.api.OnLogoutListener
import hik.pm.business.sinstaller.api.OpenPageListener
import hik.pm.business.sinstaller.api.OpenSDKInit
import hik.pm.business.sinstaller.ui.project.ui.ProjectDetailActivity
import hik.pm.frame.gaia.annotations.BindApi
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfoStore
import hik.pm.service.sentinelsinstaller.data.token.TokenStore

@BindApi
class SentinelsInstallerApi : ISentinelsInstallerApi {
    override var openSDKInit: OpenSDKInit? = null

    override var onLogoutListener: OnLogoutListener? = null

    override var openPageListener: OpenPageListener? = null

    override fun startMainActivity(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun startVirtualProject(context: Context) {
        val intent = Intent(context, ProjectDetailActivity::class.java)
        intent.putExtra("projectId", "virtual_project_id")
        intent.putExtra("KEY_VIRTUAL_PROJECT", true)
        // Before launch, the current project is set to the virtual id and the trust token is
        // cleared, so the detail screen works with no stale real-project state.
        ProjectInfoStore.instance.setCurrentProjectInfo("virtual_project_id")
        TokenStore.currentTrustToken = null
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

}
