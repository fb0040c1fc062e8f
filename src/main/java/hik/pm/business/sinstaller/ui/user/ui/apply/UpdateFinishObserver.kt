/*
 * Reacts to an update request. Loading shows the host's indicator. Success shows a success toast,
 * sends a local broadcast with the action "sinstaller.project.list" to receivers registered for
 * it, and closes the activity. An error closes the indicator, shows the message as a warning toast
 * and keeps the screen open.
 */
package hik.pm.business.sinstaller.ui.user.ui.apply

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.service.sentinelsinstaller.base.Resource
import hik.pm.service.sentinelsinstaller.base.Status
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil

class UpdateFinishObserver<T>(
        private val baseActivity: BaseActivity,
        private val loadingText: String,
        private val applyActivity: ApplySubmitActivity,
        hostActivity: ApplySubmitActivity) : Observer<Resource<out T>> {
    override fun onChanged(resource: Resource<out T>) {
        when (resource.status) {
            Status.LOADING -> baseActivity.showLoading(loadingText)
            Status.SUCCESS -> {
                baseActivity.dismissLoading()
                val data = resource.data!!
                // The cast throws if the data is not a Boolean; its value does not change the
                // steps that follow.
                val isFinish = data as Boolean
                ToastUtil(applyActivity.hostContext, CommonToastType.SUCCESS)
                        .show(applyActivity.getString(R.string.business_installer_update_current))
                val intent = Intent("sinstaller.project.list")
                // LocalBroadcastManager delivers only to receivers registered with it inside this
                // app's process.
                LocalBroadcastManager.getInstance(applyActivity).sendBroadcast(intent)
                // Finishing after the broadcast returns the user to the previous screen.
                applyActivity.finish()
            }
            Status.ERROR -> {
                baseActivity.dismissLoading()
                val code = resource.code
                // The error message must be non-null, or !! throws.
                val errorMessage = resource.errorMessage!!
                ToastUtil(applyActivity.hostContext, CommonToastType.WARN).show(errorMessage)
            }
        }
    }
}
