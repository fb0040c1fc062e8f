/*
 * Keeps a single, lazily created object that handles confirm and cancel clicks for a
 * stream-password prompt. Confirm reads the typed code and asks the callback whether it passes. On
 * success it stores the code under the preference key, then hides the keyboard. Cancel only hides
 * the keyboard. The dismiss listener class clears the input and tells the same callback that the
 * check has finished.
 */
package hik.pm.business.videocall.ui;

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

    private Context context;

    private CustomKeyboardDialog keyboardDialog;

    private String preferenceKey;

    private String inputCode;

    private TextView titleView;

    private TextView cancelButton;

    private TextView confirmButton;

    ResetEditText codeInput;

    OnStreamCheckedCallback callback;

    private static InputVerifyCodeDialog instance;

    private InputVerifyCodeDialog() {

    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building an instance.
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

    public void hideKeyboard() {
        if (keyboardDialog != null) {
            keyboardDialog.dismiss();
        }
    }

    public void reset(){

    }

    /**
     * After release the button fields are null, so onClick matches no branch for a non-null view
     * and does nothing; the callback, preference key and last code are kept.
     */
    public void release(){
        hideKeyboard();
        keyboardDialog = null;
        titleView = null;
        cancelButton = null;
        confirmButton = null;
        codeInput = null;
        context = null;
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            inputCode = codeInput.getText().toString();
            // An empty code returns before the callback sees it, so the keyboard stays open and
            // nothing is saved.
            if (TextUtils.isEmpty(inputCode)) {
                return;
            }
            // With no callback the result stays false, so the code is not stored, but the keyboard
            // is still hidden.
            boolean handleResult = false;
            if (callback != null) {
                handleResult = callback.onPasswordInput(inputCode);
            }
            saveAndDismiss(handleResult);
            AugustusLog.getInstance(this).debug("码流密码输入框的检验结果： " + handleResult);
        } else if (view == cancelButton) {
            saveAndDismiss(false);
        }
    }

    /**
     * Stores only when inputOk is true and both the key and the code are non-empty; every path
     * ends by hiding the keyboard.
     */
    private void saveAndDismiss(boolean inputOk) {
        // Remember the verified code for the next time
        if (inputOk) {
            if (!TextUtils.isEmpty(preferenceKey) && !TextUtils.isEmpty(inputCode)) {
                SharedPreferenceUtil.put(preferenceKey, inputCode);
            }
        }
        hideKeyboard();
    }
}
