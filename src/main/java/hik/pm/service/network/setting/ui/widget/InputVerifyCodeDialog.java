/*
 * Shows a verification-code entry box inside a custom-keyboard dialog and reports the entered code
 * through OnConfirmClickListener. The constructor builds the view at once, and showKeyboard
 * displays it. The confirm and cancel buttons both route through onClick, which closes the dialog.
 */
package hik.pm.service.network.setting.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import hik.pm.service.network.setting.R;
import hik.pm.widget.keyboardview.CustomKeyboardDialog;
import hik.pm.widget.keyboardview.KeyboardType;
import hik.pm.widget.text.edittext.ResetEditText;

public class InputVerifyCodeDialog implements View.OnClickListener {

    private Context context;
    private CustomKeyboardDialog keyboardDialog;
    private ResetEditText verifyCodeEdit;
    private TextView confirmButton;
    private TextView cancelButton;
    private OnConfirmClickListener confirmListener;

    public InputVerifyCodeDialog(Context context, OnConfirmClickListener listener) {
        this.context = context;
        confirmListener = listener;
        initView();
    }

    protected void initView() {
        View passwdView = View.inflate(context, R.layout.service_nc_dialog_input_verify_code, null);
        confirmButton = passwdView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = passwdView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        verifyCodeEdit = passwdView.findViewById(R.id.verifycode_edit);
        // The context is cast to Activity, so constructing this with any other Context throws
        // ClassCastException.
        keyboardDialog = new CustomKeyboardDialog((Activity) context);
        keyboardDialog.setPasswordView(passwdView);
        keyboardDialog.setEditText(verifyCodeEdit);
        keyboardDialog.setKeyboardType(KeyboardType.INPUTTYPE_ABC);
        keyboardDialog.setCanceledOnTouch(false);
        keyboardDialog.setBackKeyIntercept(true);
    }

    public void showKeyboard() {
        keyboardDialog.showDialog();
    }

    public void dismissKeyboard() {
        if (keyboardDialog != null) {
            keyboardDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // Surrounding spaces are trimmed; a blank code leaves the dialog open and notifies no
            // one.
            String verifyCode = verifyCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                return;
            }
            // The dialog is dismissed before the listener runs, and with a null listener
            // confirming just closes it.
            dismissKeyboard();
            if (confirmListener != null) {
                confirmListener.onConfirm(verifyCode);
            }
        } else if (v == cancelButton) {
            dismissKeyboard();
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(String verifyCode);
    }

}
