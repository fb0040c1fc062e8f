package hik.pm.business.augustus.video.dialog;

import android.text.TextUtils;

import hik.pm.widget.augustus.window.display.utils.AugustusLog;
import hik.pm.widget.sweetdialog.SweetDialog;

class EnterStreamPasswordDialog$3 implements SweetDialog.OnSweetClickListener {
    String password;
    EnterStreamPasswordDialog passwordDialog;

    /**
     * The string kept in password is passed to savePassword as the device serial, so it is the
     * storage key.
     */
    EnterStreamPasswordDialog$3(EnterStreamPasswordDialog passwordDialog, String password) {
        this.passwordDialog = passwordDialog;
        this.password = password;
    }

    @Override
    public void onClick(SweetDialog sweetDialog) {
        String newPassword = passwordDialog.passwordEdit.getText().toString();
        // Empty input is ignored and the dialog stays open. Without a callback the input counts as
        // right. A wrong input is neither saved nor dismissed.
        if (!TextUtils.isEmpty(newPassword)) {
            boolean isPasswordRight = true;
            if (passwordDialog.checkedCallback != null) {
                isPasswordRight = passwordDialog.checkedCallback.onPasswordInput(newPassword);
            }
            if (isPasswordRight) {
                passwordDialog.savePassword(password, newPassword);
            }
            AugustusLog.getInstance(this).debug("码流密码输入框的检验结果： " + isPasswordRight);
        }
    }
}
