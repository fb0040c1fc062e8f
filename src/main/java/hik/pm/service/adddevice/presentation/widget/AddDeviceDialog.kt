/*
 * Shows the add-device flow's prompts through one shared instance that holds at most one
 * SweetDialog per kind: waiting for remote control, add success, recovery failure, confirm disarm,
 * disarm failure and a known error. Except for the remote-control prompt, each show method reuses
 * the dialog in its field if one is present, or else builds it with fixed text, image and buttons.
 * Button handlers report to the caller's OnCallBack, then dismiss the dialog and null the field so
 * the next show builds a new one. A reused dialog keeps the context, serial, texts and callback it
 * was built with, so a repeated show before dismissal ignores the new arguments.
 */
package hik.pm.service.adddevice.presentation.widget

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent

import hik.pm.service.adddevice.R
import hik.pm.widget.sweetdialog.SweetDialog

/**
 * The constructor is private, so every caller shares the one instance and therefore the dialog
 * fields below.
 */
class AddDeviceDialog private constructor() {
    private var remoteCtrlDialog: SweetDialog? = null
    private var addSuccessDialog: SweetDialog? = null
    private var recoveryFailDialog: SweetDialog? = null
    private var confirmDisarmDialog: SweetDialog? = null
    private var disarmedDialog: SweetDialog? = null


    companion object {
        /**
         * Built once on first access; the lock covers only this creation, not the dialog fields.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AddDeviceDialog() }
    }


    /**
     * 显示远程控制提示对话框
     */
    fun showRemoteControlDialog(context: Context) {
        // This builds a new dialog on every call, closing any earlier one before replacing the
        // reference.
        remoteCtrlDialog?.dismiss()
        remoteCtrlDialog = SweetDialog(context).apply {
            setTitleTextRes(R.string.service_ad_kObtainRemoteCtrl)
            setCustomImageRes(R.mipmap.service_ad_network_remote_bg)
            setDetailsTextRes(R.string.service_ad_kObtainRemoteCtrlTip)
            withCanceledOnTouchOutside(false)
            withCancelable(false)
            show()
        }
    }


    /**
     * 隐藏远程控制提示对话框
     */
    fun dismissRemoteControlDialog() {
        // Clearing the field lets the next show build a fresh dialog instead of touching one
        // already dismissed.
        remoteCtrlDialog?.dismissWithAnimation()
        remoteCtrlDialog = null
    }


    /**
     * The same three callbacks serve several dialogs: onConfirm is fired by both confirm-disarm's
     * confirm and disarm-failure's reload, onRetryRecovery by auto recovery and retry, and
     * onLaterRecovery by later recovery and manual disarm.
     */
    interface OnCallBack {
        fun onConfirm()
        fun onRetryRecovery(deviceSerial: String)
        fun onLaterRecovery()
    }


    /**
     * 显示添加成功对话框
     */
    fun showAddSuccessDialog(context: Context, deviceSerial: String, onCallBack: OnCallBack) {
        // Only a null field builds a dialog, so deviceSerial and onCallBack are captured by the
        // first call after each hide.
        if (addSuccessDialog == null) {
            addSuccessDialog = SweetDialog(context).apply {
                setTitleTextRes(R.string.service_ad_kAddSuccess)
                setCustomImageRes(R.mipmap.service_ad_toast_success)
                setDetailsTextRes(R.string.service_ad_kAddSuccessPoint)
                withCanceledOnTouchOutside(false)
                withCancelable(false)
                setRightButtonRes(R.string.service_ad_kAutoRecovery, true, SweetDialog.OnSweetClickListener {
                    onCallBack.onRetryRecovery(deviceSerial)
                    // The callback runs while the dialog is still showing; only afterwards is it
                    // dismissed and the field cleared.
                    hideAddSuccessDialog()
                })
                setLeftButtonRes(R.string.service_ad_kLaterRecovery, false, SweetDialog.OnSweetClickListener {
                    onCallBack.onLaterRecovery()
                    hideAddSuccessDialog()
                })
            }
        }
        // Non-null here because the branch above assigns it whenever it was null.
        addSuccessDialog!!.show()
    }


    /**
     * 隐藏添加成功对话框
     */
    private fun hideAddSuccessDialog() {
        addSuccessDialog?.dismissWithAnimation()
        addSuccessDialog = null
    }


    /**
     * 显示恢复失败对话框
     */
    fun showRecoveryFailDialog(context: Context, deviceSerial: String, onCallBack: OnCallBack) {
        if (recoveryFailDialog == null) {
            recoveryFailDialog = SweetDialog(context).apply {
                setTitleTextRes(R.string.service_ad_kFail)
                setCustomImageRes(R.mipmap.service_ad_toast_error)
                setDetailsTextRes(R.string.service_ad_kRecoveryFailPoint)
                withCanceledOnTouchOutside(false)
                withCancelable(false)
                setRightButtonRes(R.string.service_ad_kAgain, true, SweetDialog.OnSweetClickListener {
                    onCallBack.onRetryRecovery(deviceSerial)
                    hideRecoveryFailDialog()
                })
                setLeftButtonRes(R.string.service_ad_kLaterRecovery, false, SweetDialog.OnSweetClickListener {
                    onCallBack.onLaterRecovery()
                    hideRecoveryFailDialog()
                })
            }
        }
        recoveryFailDialog!!.show()
    }


    /**
     * 隐藏恢复失败对话框
     */
    private fun hideRecoveryFailDialog() {
        recoveryFailDialog?.dismissWithAnimation()
        recoveryFailDialog = null
    }


    /**
     * 显示确认撤防对话框
     */
    fun showConfirmDisarmDialog(context: Context, onCallBack: OnCallBack) {
        if (confirmDisarmDialog == null) {
            confirmDisarmDialog = SweetDialog(context).apply {
                setCustomImageRes(R.mipmap.service_ad_toast_inquiry)
                setTitleTextRes(R.string.service_ad_kConfirmAllSubSystemDisArm)
                setDetailsTextRes(R.string.service_ad_kAddPoint)
                withCanceledOnTouchOutside(false)
                withCancelable(false)
                setRightButtonRes(R.string.service_ad_kConfirm, true, SweetDialog.OnSweetClickListener {
                    onCallBack.onConfirm()
                    hideConfirmDisarmDialog()
                })
                setLeftButtonRes(R.string.service_ad_kCancel, false, SweetDialog.OnSweetClickListener {
                    hideConfirmDisarmDialog()
                })
            }
        }
        confirmDisarmDialog!!.show()
    }


    /**
     * 隐藏确认撤防对话框
     */
    private fun hideConfirmDisarmDialog() {
        // Unlike the other hide methods, this closes without the dismiss animation.
        confirmDisarmDialog?.dismiss()
        confirmDisarmDialog = null
    }


    /**
     * 显示撤防失败弹出框
     */
    fun showDisarmedDialog(context: Context, onCallBack: OnCallBack) {
        if (disarmedDialog == null) {
            disarmedDialog = SweetDialog(context).apply {
                setCustomImageRes(R.mipmap.service_ad_toast_inquiry)
                setTitleTextRes(R.string.service_ad_kFailDisArmed)
                setDetailsTextRes(R.string.service_ad_kFailDisArmedPoint)
                withCanceledOnTouchOutside(false)
                // This is the only dialog built cancelable; the key listener below handles the
                // back key.
                withCancelable(true)
                setRightButtonRes(R.string.service_ad_kReload, true, SweetDialog.OnSweetClickListener {
                    onCallBack.onConfirm()
                    hideDisarmedDialog()
                })
                setLeftButtonRes(R.string.service_ad_kManualDisArmed, false, SweetDialog.OnSweetClickListener {
                    onCallBack.onLaterRecovery()
                    hideDisarmedDialog()
                })
                // The first back press (repeatCount 0) hides the dialog and consumes the event;
                // held-key repeats and every other key return false and pass through.
                setOnKeyListener { _: DialogInterface?, i: Int, keyEvent: KeyEvent ->
                    if (i == KeyEvent.KEYCODE_BACK && keyEvent.repeatCount == 0) {
                        hideDisarmedDialog()
                        return@setOnKeyListener true
                    }
                    false
                }
            }
        }
        disarmedDialog!!.show()
    }


    /**
     * 隐藏撤防失败弹出框
     */
    private fun hideDisarmedDialog() {
        disarmedDialog?.dismissWithAnimation()
        disarmedDialog = null
    }


    /**
     * Held apart from the flow dialogs so an error prompt can coexist with them.
     */
    private var knownErrorDialog: SweetDialog? = null


    /**
     * 显示错误提示对话框
     */
    fun showKnownErrorDialog(context: Context, title: String, des: String) {
        // title and des are applied only when the dialog is built; a second call while it is shown
        // keeps the first texts.
        if (knownErrorDialog == null) {
            knownErrorDialog = SweetDialog(context).apply {
                setTitleText(title)
                setCustomImageRes(R.mipmap.service_ad_toast_error)
                // The right button is chained on the value setDetailsText returns.
                setDetailsText(des)
                        .setRightButtonRes(R.string.service_ad_known, false, SweetDialog.OnSweetClickListener {
                            hideKnownErrorDialog()
                        })
                withCanceledOnTouchOutside(false)
                withCancelable(false)
            }
        }
        knownErrorDialog!!.show()
    }


    /**
     * 隐藏错误提示对话框
     */
    private fun hideKnownErrorDialog() {
        knownErrorDialog?.dismissWithAnimation()
        knownErrorDialog = null
    }
}
