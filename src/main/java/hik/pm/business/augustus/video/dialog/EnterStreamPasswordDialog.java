package hik.pm.business.augustus.video.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.widget.augustus.window.display.manager.OnStreamCheckedCallback;
import hik.pm.widget.sweetdialog.SweetDialog;

/**
 * A shared instance that holds the dialog, its callback and the input field. The listener classes
 * in this package act on its package-private fields.
 */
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
     * The password is stored under the serial only when both are non-empty. The dialog is
     * dismissed either way.
     */
    final synchronized void savePassword(String deviceSerial, String password) {
        if (!TextUtils.isEmpty(deviceSerial) && !TextUtils.isEmpty(password)){
            SharedPreferenceUtil.put(deviceSerial,password);
        }
        dismiss(false);
    }

    public synchronized void dismiss(boolean isRelease) {
        // When there is no dialog, the field clearing and the callback notice are done here
        // directly.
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
        // Releasing drops the dialog and the context. dismiss(false) keeps both for reuse.
        if (isRelease){
            sweetDialog = null;
            context = null;
        }
    }

    private void hideKeyboard(){
        // Hiding needs a context, the input method service and an anchor view. If any of them is
        // missing, nothing is hidden.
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
}
