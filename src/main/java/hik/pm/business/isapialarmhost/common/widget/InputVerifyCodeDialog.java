/*
 * Handles a keyboard dialog that asks for a stream password. Confirm reads the text field, asks
 * checkCallback whether the input is correct, saves a correct input under preferenceKey in shared
 * preferences and dismisses; cancel just dismisses. passwordEdit and checkCallback are
 * package-visible so the dismiss listener in InputVerifyCodeDialog$1 can clear the field and
 * finish the callback. A static instance field and a private constructor keep creation inside this
 * class.
 */
package hik.pm.business.isapialarmhost.common.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.widget.augustus.window.display.manager.OnStreamCheckedCallback;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;
import hik.pm.widget.keyboardview.CustomKeyboardDialog;
import hik.pm.widget.text.edittext.ResetEditText;

public class InputVerifyCodeDialog implements View.OnClickListener {
    private static InputVerifyCodeDialog instance;
    private CustomKeyboardDialog keyboardDialog;
    private TextView confirmButton;
    private TextView cancelButton;
    ResetEditText passwordEdit;

    /**
     * 密码输入检查的回调
     **/
    OnStreamCheckedCallback checkCallback;
    /**
     * 用来保存流密码的键
     **/
    private String preferenceKey;
    private String inputCode;

    private InputVerifyCodeDialog() {}

    /**
     * Does nothing while keyboardDialog has not been set.
     */
    public void dismiss() {
        if (keyboardDialog != null) {
            keyboardDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            inputCode = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(inputCode)) {
                /* 如果码流密码没有输入，直接返回。*/
                return;
            }
            // With no callback the result stays false, so the input is never saved.
            boolean result = false;
            if (checkCallback != null) {
                result = checkCallback.onPasswordInput(inputCode);
            }
            saveAndDismiss(result);
            AugustusLog.getInstance(this).debug("码流密码输入框的检验结果： " + result);
        } else if (view == cancelButton) {
            saveAndDismiss(false);
        }
    }

    /**
     * Saves only when the check passed and both key and input are non-empty; the dialog is
     * dismissed in every case, including cancel.
     */
    private void saveAndDismiss(boolean result) {
        // 如果输入的密码验证正确，就保存下来
        if (result && !TextUtils.isEmpty(preferenceKey) && !TextUtils.isEmpty(inputCode)) {
            SharedPreferenceUtil.put(preferenceKey, inputCode);
        }
        dismiss();
    }
}
