package com.hikvision.account.privacy

import com.hikvision.cloudlink.R
import com.hikvision.cloudlink.app.App
import com.hikvision.cloudlink.privacy.BaseTextScrollableDialog

/**
 * The privacy agreement asked on the first start, shown over the current activity: agreeing runs
 * the given step; disagreeing closes the app's page, as it can't be used without the agreement.
 */
class PrivacyDialog {
    companion object {
        fun showDialog(onAgree: () -> Unit) {
            val activity = App.getInstance().appCurrentActivity ?: return
            BaseTextScrollableDialog(activity, object : BaseTextScrollableDialog.TextDialogListener {
                override fun onCancel() {
                    activity.finish()
                }

                override fun onConfirm() {
                    onAgree()
                }
            }).withTitle(activity.getString(R.string.app_privacy_title))
                .withMessage(activity.getString(R.string.app_privacy_message))
                .withCancelText(activity.getString(R.string.app_privacy_disagree))
                .withConfirmText(activity.getString(R.string.app_privacy_agree))
                .show()
        }
    }
}
