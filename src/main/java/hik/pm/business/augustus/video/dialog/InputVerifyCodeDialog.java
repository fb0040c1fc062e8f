/*
 * Singleton prompt for a verification code, shown on a custom on-screen keyboard dialog built from
 * an inflated layout. show rebuilds the views whenever it gets a different context, onClick
 * handles the confirm and cancel buttons, and finishVerify saves a confirmed code in shared
 * preferences under the key from setKeyInfo. autoDismiss decides whether confirming closes the
 * prompt; on dismissal the listener clears the field and tells the stream-check callback once that
 * checking is over.
 */
package hik.pm.business.augustus.video.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import hik.pm.business.augustus.video.R;
import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.widget.augustus.window.display.manager.OnStreamCheckedCallback;
import hik.pm.widget.keyboardview.CustomKeyboardDialog;
import hik.pm.widget.keyboardview.KeyboardType;
import hik.pm.widget.text.edittext.ResetEditText;

public class InputVerifyCodeDialog implements View.OnClickListener{
    private static InputVerifyCodeDialog instance;
    private Context context;

    private String deviceSerial;
    private String passwordKey;
    private String inputCode;

    private CustomKeyboardDialog keyboardDialog;
    private TextView deviceNameView;
    private TextView confirmView;
    private TextView cancelView;
    private ResetEditText passwordEdit;

    private Toast toast;
    private OnStreamCheckedCallback checkedCallback;
    private boolean autoDismiss = true;

    public interface OnVerifyListener{
        void onVerifyCodeInput(String code);
    }

    private OnVerifyListener verifyListener;

    public void setVerifyListener(OnVerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    private InputVerifyCodeDialog() {

    }


    /**
     * Double-checked creation: the unlocked test skips the lock once an instance exists, and the
     * second test under the class lock stops two threads from both creating one.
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

    public void reset(){
    }


    public void setKeyInfo(String deviceSerial,String passwordKey){
        this.deviceSerial = deviceSerial;
        this.passwordKey = passwordKey;
    }

    public void show(Context context){
        // Views belong to the context they were inflated with, so a new or cleared context, as
        // after release, forces a fresh build; createViews casts the context to Activity, so it
        // must be one.
        if (this.context == null || this.context != context){
            this.context = context;
            createViews();
        }
        keyboardDialog.showDialog();
    }

    public void hide(){
        if (keyboardDialog != null){
            keyboardDialog.dismiss();
        }
    }

    public void dismiss(){
        if (keyboardDialog != null){
            keyboardDialog.dismiss();
        }
    }

    public void release(){
        dismiss();
        keyboardDialog = null;
        deviceNameView = null;
        cancelView = null;
        confirmView = null;
        passwordEdit = null;
        context = null;
    }

    private void createViews() {
        View view = View.inflate(context, R.layout.business_av_input_password_layout, null);
        passwordEdit = (ResetEditText)view.findViewById(R.id.password_edit);
        cancelView = (TextView) view.findViewById(R.id.cancel);
        confirmView = (TextView) view.findViewById(R.id.confirm);
        deviceNameView = (TextView) view.findViewById(R.id.device_name);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        keyboardDialog = new CustomKeyboardDialog((Activity) context);
        keyboardDialog.setPasswordView(view);
        keyboardDialog.setEditText(passwordEdit);
        keyboardDialog.setKeyboardType(KeyboardType.INPUTTYPE_ABC);
        keyboardDialog.setCancelable(false);
        keyboardDialog.setCanceledOnTouch(true);
        keyboardDialog.setOnDismissListener(new CustomKeyboardDialog.OnDismissListener() {
            @Override
            public void onDismissed(String value) {
                // The callback is nulled after notifying, so one assignment yields at most one
                // onStreamCheckFinished even if the dialog is dismissed again.
                synchronized (InputVerifyCodeDialog.this) {
                    if (passwordEdit != null){
                        passwordEdit.getText().clear();
                    }
                    if (checkedCallback != null) {
                        checkedCallback.onStreamCheckFinished();
                        checkedCallback = null;
                    }
                }
            }
        });
    }

    /**
     * 输入验证码成功之后是否自动关闭输入框的操作放在这里执行.
     * 如果不需要关闭输入框, 则需要我们手动进行关闭
     */
    public void setAutoDismiss(boolean autoDismiss){
        this.autoDismiss = autoDismiss;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmView){
            // An empty field only shows a toast and keeps the prompt open. Otherwise the code is
            // saved and, when autoDismiss is true, the prompt closed before the verify listener
            // receives the code.
            inputCode = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(inputCode)){
                showToast("请输入验证码");
            } else {
                finishVerify(true);
                if (verifyListener != null){
                    verifyListener.onVerifyCodeInput(inputCode);
                }
            }
        } else if (v == cancelView) {
            // Cancel always closes the prompt: finishVerify(false) saves nothing and dismisses
            // when autoDismiss is true, and otherwise the explicit dismiss below does. Example:
            // with autoDismiss false, cancel skips the first dismiss and reaches the second.
            finishVerify(false);
            if (!autoDismiss){
                dismiss();
            }
        }
    }

    private void finishVerify(boolean isSuccess){
        // Both key and code must be non-empty to be stored; with an empty key from setKeyInfo the
        // code reaches only the listener.
        if (isSuccess && !TextUtils.isEmpty(passwordKey) && !TextUtils.isEmpty(inputCode)){
            SharedPreferenceUtil.put(passwordKey,inputCode);
        }
        if (autoDismiss){
            dismiss();
        }
    }

    private void showToast(String msg){
        // Cancelling the previous toast keeps repeated empty confirms from queuing several
        // messages.
        if (toast != null){
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
