/*
 * Shows a password-entry dialog pinned to the bottom of the screen, with a PasswordInputView above
 * a CustomKeyboard inside the same layout. The constructor runs initDialog, which builds the
 * Dialog and ends by calling initKeyboard to wire the keyboard to the input view. Callers chain
 * setKeyboardType or setPasswordLength, then call show. The dialog closes through the cancel
 * button, a tap outside, or the keyboard reporting that input is finished. Each close runs one
 * dismiss hook, which hands the typed text to the OnDismissListener and then clears the field.
 */
package hik.pm.widget.keyboardview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The fragment takes an Activity in its constructors instead of having a no-argument one, so the
 * lint check that requires a no-argument constructor is suppressed here.
 */
@SuppressLint(value = {"ValidFragment"})
public class KeyboardDialog extends DialogFragment {


    private TextView cancelButton;

    private Context context;


    private KeyboardType keyboardType;

    private CustomKeyboard keyboard;


    // Created in initDialog; show and dismiss act on this Dialog directly, not through a
    // FragmentManager.
    Dialog dialog;

    private OnDismissListener onDismissListener;

    private IInputFinishListener inputFinishListener;

    // True from show until the next dismissal.
    private boolean visible;

    private PasswordInputView passwordInputView;

    public KeyboardDialog(Activity context) {
        super();
        this.context = context;
        initDialog();
    }


    public KeyboardDialog(FragmentActivity context) {
        super();
        this.context = context;
        initDialog();
    }




    /**
     * 初始化 dialog
     */
    private void initDialog() {
        // The inflated layout must contain btn_cancel, keyboardview and passwordinputview, because
        // all three are looked up and used without null checks.
        dialog = new Dialog(context, R.style.widget_keyboard_BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.widget_keyboard_input_dialog);
        dialog.setCanceledOnTouchOutside(true);
        // Runs on every close of the Dialog, whether from the cancel button, an outside tap or
        // finished input.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissListener != null){
                    // The listener is called before the field is cleared, so it gets whatever was
                    // typed, even a partial password.
                    onDismissListener.onDismiss2(passwordInputView.getText().toString());
                }
                // The same dialog and input view are reused, so clearing here leaves the field
                // empty for the next show.
                passwordInputView.setText("");
                visible = false;
            }
        });

        cancelButton = (TextView)dialog.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Goes through the overridden dismiss, which closes the inner Dialog and so also
               // fires the dismiss hook above.
               dismiss();
            }
        });

        Window window = dialog.getWindow();
        // Returning here also skips initKeyboard, so keyboard and passwordInputView stay unset.
        if (window == null){
            Log.e(KeyboardDialog.class.getSimpleName(),"window can not be null");
            return;
        }
        //设置动画
        window.setWindowAnimations(R.style.widget_keyboard_AnimBottom);

        // Bottom gravity with full width and wrap-content height makes the dialog sit along the
        // lower edge like a keyboard panel.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //设置对话框位置
        layoutParams.gravity = Gravity.BOTTOM;
        //设置宽度满屏
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗体
        window.setAttributes(layoutParams);


        initKeyboard();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }




    /**
     * 设置 KeyBoard
     */
    private void initKeyboard(){
        final LinearLayout keyboardLayout = (LinearLayout) dialog.findViewById(R.id.keyboardview);
        // CustomKeyboard is given the keyboardview container to fill with its own views.
        keyboard = new CustomKeyboard(context, keyboardLayout);


        passwordInputView = (PasswordInputView)dialog.findViewById(R.id.passwordinputview);
        passwordInputView.setCursorVisible(false);
        // On finger lift the touched view is passed to the keyboard's disableSoftInput; returning
        // false still lets the EditText handle the touch itself.
        passwordInputView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && keyboard != null) {
                    keyboard.disableSoftInput((EditText) v);
                }
                return false;
            }
        });



        keyboard.setEditText(passwordInputView);

        // On completion the text goes to inputFinishListener first and the dialog then closes, so
        // the dismiss listener also fires afterwards with the same text.
        keyboard.setInputFinishListener(new CustomKeyboard.InputFinishListener() {
            @Override
            public void onInputFinish(EditText editText) {
                if (inputFinishListener != null){
                    inputFinishListener.onInputFinish(editText.getText().toString());
                }
                dismiss();
            }
        });
    }


    //弹出输入时窗口平移
    private void setAdjustPan(){
        // Pans the window instead of resizing it when an input method appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void show(){
        // Re-applies the type the keyboard already holds and shows it each time the dialog opens.
        keyboardType =keyboard.getKeyboardType();
        keyboard.setKeyboardType(keyboardType);
        keyboard.showKeyboard();
        dialog.show();
        setAdjustPan();
        this.visible = true;
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    // Returns this so calls can be chained before show.
    public KeyboardDialog setKeyboardType(KeyboardType keyboardType){
        this.keyboardType = keyboardType;
        keyboard.setKeyboardType(keyboardType);
        keyboard.showKeyboard();
        return this;
    }


    public KeyboardDialog setPasswordLength(int length){
        passwordInputView.setPasswordLength(length);
        return this;
    }


    /**
     * 密码输入完成监听回调
     */
    public interface IInputFinishListener {
        /**
         * Receives the full text when the keyboard reports that input is finished.
         */
        void onInputFinish(String psd);
    }


    public interface OnDismissListener{
        /**
         * Receives the text present at the moment of any dismissal, before it is cleared.
         */
        void onDismiss2(String psd);
    }



    public void setInputFinishListener(IInputFinishListener inputFinishListener) {
        this.inputFinishListener = inputFinishListener;

    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
