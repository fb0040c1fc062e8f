/*
 * Modal prompt that asks for a stream password, checks it through an OnStreamCheckedCallback, and
 * stores an accepted password in shared preferences keyed by a device serial. The nested listeners
 * each hold the outer object and act on it: ConfirmClickListener validates and saves,
 * DismissClickListener and CancelListener close the prompt, and KeyBlockingListener swallows key
 * presses. dismiss cancels the SweetDialog if one exists and otherwise performs CancelListener's
 * clearing and onStreamCheckFinished notification itself.
 */
package hik.pm.business.augustus.video.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.widget.augustus.window.display.manager.OnStreamCheckedCallback;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;
import hik.pm.widget.sweetdialog.SweetDialog;

public class EnterStreamPasswordDialog {
    private static volatile EnterStreamPasswordDialog instance;
    private Context context;
    private View anchorView;
    private SweetDialog sweetDialog;
    OnStreamCheckedCallback checkedCallback;
    EditText passwordEdit;

    private EnterStreamPasswordDialog() {
    }

    /**
     * Nothing is stored when either string is empty, but the prompt is dismissed in every case;
     * isRelease is false, so the dialog and context stay for reuse. Both methods lock this object,
     * and the nested dismiss call re-enters the same lock.
     */
    final synchronized void savePassword(String deviceSerial, String password) {
        if (!TextUtils.isEmpty(deviceSerial) && !TextUtils.isEmpty(password)){
            SharedPreferenceUtil.put(deviceSerial,password);
        }
        dismiss(false);
    }

    public synchronized void dismiss(boolean isRelease) {
        hideKeyboard();
        if (sweetDialog != null){
            sweetDialog.cancel();
        } else {
            if (passwordEdit != null){
                passwordEdit.getText().clear();
            }
            if (checkedCallback != null){
                checkedCallback.onStreamCheckFinished();
            }
        }
        // Releasing drops the dialog and context; the keyboard is hidden first because
        // hideKeyboard needs the context.
        if (isRelease){
            sweetDialog = null;
            context = null;
        }
    }

    private void hideKeyboard(){
        // Any missing piece, whether context, input-method service or anchor view, makes this a
        // silent no-op.
        if (context == null){
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null){
            return;
        }
        if (anchorView == null){
            return;
        }
        imm.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
    }

    static class KeyBlockingListener implements DialogInterface.OnKeyListener {
        KeyBlockingListener() {
        }

        /**
         * Returning true marks each key event as handled, so keys such as back get no default
         * handling from the dialog.
         */
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // consumes every key event
            return true;
        }
    }

    static class CancelListener implements DialogInterface.OnCancelListener {
        EnterStreamPasswordDialog passwordDialog;

        CancelListener(EnterStreamPasswordDialog passwordDialog) {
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

    static class ConfirmClickListener implements SweetDialog.OnSweetClickListener {
        String password;
        EnterStreamPasswordDialog passwordDialog;

        ConfirmClickListener(EnterStreamPasswordDialog passwordDialog, String password) {
            this.passwordDialog = passwordDialog;
            this.password = password;
        }

        @Override
        public void onClick(SweetDialog sweetDialog) {
            // An empty entry does nothing and leaves the prompt open. Without a callback the
            // password counts as right; a rejected one is not saved and the prompt stays open. The
            // constructor's password argument is what savePassword receives as its deviceSerial,
            // the preference key.
            String newPassword = passwordDialog.passwordEdit.getText().toString();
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

    static class DismissClickListener implements SweetDialog.OnSweetClickListener {
        EnterStreamPasswordDialog passwordDialog;

        DismissClickListener(EnterStreamPasswordDialog passwordDialog) {
            this.passwordDialog = passwordDialog;
        }

        @Override
        public void onClick(SweetDialog sweetDialog) {
            passwordDialog.dismiss(false);
        }
    }
}
