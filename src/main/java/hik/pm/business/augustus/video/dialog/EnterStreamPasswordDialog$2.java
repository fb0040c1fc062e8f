package hik.pm.business.augustus.video.dialog;

import android.content.DialogInterface;

/**
 * On cancel it clears the typed password and tells the callback that the stream check is over.
 * Either one may be null.
 */
class EnterStreamPasswordDialog$2 implements DialogInterface.OnCancelListener {
    EnterStreamPasswordDialog passwordDialog;

    EnterStreamPasswordDialog$2(EnterStreamPasswordDialog passwordDialog) {
        this.passwordDialog = passwordDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (passwordDialog.passwordEdit != null) {
            passwordDialog.passwordEdit.getText().clear();
        }
        if (passwordDialog.checkedCallback != null) {
            passwordDialog.checkedCallback.onStreamCheckFinished();
        }
    }
}
