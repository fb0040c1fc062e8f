/*
 * A process-wide singleton that holds the state of a keypad prompt for a stream verification code.
 * On confirm, a non-empty code is passed to checkCallback. When the check passes and prefKey is
 * set, the code is stored in shared preferences. After a checked confirm or a cancel, the keypad
 * is dismissed. The nested dismiss listener clears the text field, tells checkCallback once that
 * checking has finished, then drops it, so a callback hears this at most once. release() drops the
 * view, keyboard and context references.
 */
package hik.pm.business.visualintercom.ui.liveview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.widget.augustus.window.display.manager.OnStreamCheckedCallback;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;
import hik.pm.widget.keyboardview.CustomKeyboardDialog;
import hik.pm.widget.text.edittext.ResetEditText;

public class InputVerifyCodeDialog implements View.OnClickListener {

   private  Context context;
    private CustomKeyboardDialog keyboardDialog;

    private static InputVerifyCodeDialog instance;

    private TextView titleText;
    private TextView cancelButton;
    private TextView confirmButton;
    ResetEditText codeEditText;

    private String prefKey;

    private String inputCode;

    private InputVerifyCodeDialog() {}

    /**
     * Creates the single instance lazily and rechecks inside the class lock, so two threads that
     * arrive together do not both construct one.
     */
    public static InputVerifyCodeDialog getInstance() {
        if (instance == null) {
            synchronized (InputVerifyCodeDialog.class) {
                if (instance == null) {
                    instance = new InputVerifyCodeDialog();
                }
            }
        }
        return instance;
    }

    public void dismissKeyboard() {
        if (keyboardDialog != null) {
            keyboardDialog.dismiss();
        }
    }
    /**
     * Only the views, the keyboard and the context are cleared; prefKey, inputCode and
     * checkCallback keep their values.
     */
    public void release() {
        dismissKeyboard();
        keyboardDialog = null;
        titleText = null;
        cancelButton = null;
        confirmButton = null;
        codeEditText = null;
        context = null;
    }

    OnStreamCheckedCallback checkCallback;
    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            inputCode = codeEditText.getText().toString();
            // Empty input is ignored and the keypad stays open.
            if (TextUtils.isEmpty(inputCode)) {
                return;
            }
            // With no callback set, the result counts as failed.
            boolean result = checkCallback != null && checkCallback.onPasswordInput(inputCode);
            onVerifyResult(result);
            AugustusLog.getInstance(this).debug("码流密码输入框的检验结果： " + result);
        } else if (v == cancelButton) {
            onVerifyResult(false);
        }
    }

    private void onVerifyResult(boolean resultCode) {
        // The code is saved only on success, with both the key and the code non-empty.
        if (resultCode && !TextUtils.isEmpty(prefKey) && !TextUtils.isEmpty(inputCode)) {
            SharedPreferenceUtil.put(prefKey, inputCode);
        }
        dismissKeyboard();
    }

    static class KeyboardDismissListener implements CustomKeyboardDialog.OnDismissListener {
        InputVerifyCodeDialog owner;
        @Override
        public void onDismissed(String inputPassword) {
            // Locks on the owner instance while clearing the field and consuming the callback.
            synchronized (owner) {
                if (owner.codeEditText != null) {
                    owner.codeEditText.getText().clear();
                }
                if (owner.checkCallback != null) {
                    owner.checkCallback.onStreamCheckFinished();
                    owner.checkCallback = null;
                }
            }
        }
    }
}
