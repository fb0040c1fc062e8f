/*
 * Dismiss listener for the keyboard dialog. Holding a lock on its InputVerifyCodeDialog, it clears
 * the password field, then fires onStreamCheckFinished and drops the callback, so a later dismiss
 * finishes nothing twice.
 */
package hik.pm.business.alarmhost.common.widget;

import hik.pm.widget.keyboardview.CustomKeyboardDialog;

class InputVerifyCodeDialog$1 implements CustomKeyboardDialog.OnDismissListener {
    InputVerifyCodeDialog inputVerifyCodeDialog;

    @Override
    public void onDismissed(String textStr) {
        synchronized (inputVerifyCodeDialog) {
            // 确保passwordEdit是空的
            if (inputVerifyCodeDialog.passwordEdit != null) {
                inputVerifyCodeDialog.passwordEdit.getText().clear();
            }
            if (inputVerifyCodeDialog.streamCheckedCallback != null) {
                inputVerifyCodeDialog.streamCheckedCallback.onStreamCheckFinished();
                inputVerifyCodeDialog.streamCheckedCallback = null;
            }
        }

    }
}
