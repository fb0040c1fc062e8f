/*
 * Presents a password field and a NewCustomKeyboard in a Dialog that spans the full width along
 * the bottom of the screen. The constructor builds everything: it inflates the password view into
 * the dialog, binds its EditText and creates the keyboard in the dialog's keyboard container. When
 * the keyboard reports input finished, the text goes to IInputFinishListener and the dialog is
 * dismissed. Dismissal hands the text to OnDismissListener, then clears the field. showDialog and
 * the overridden dismiss act directly on the held Dialog rather than through fragment
 * transactions.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 自定义键盘弹出框
 */
@SuppressLint("ValidFragment")
public class CustomKeyboardDialog extends DialogFragment{


    /**
     * Created in the constructor and used for all showing and dismissing.
     */
    Dialog dialog;
    private NewCustomKeyboard customKeyboard;

    /**
     * 带有自定义键盘的 密码输入view
     */
    private LinearLayout keyboardContainer;
    private View passwordView;
    private EditText passwordEditText;

    private KeyboardType keyboardType ;

    private IInputFinishListener inputFinishListener;

    private Context context;

    private OnDismissListener dismissListener;


    /**
     * Set in showDialog and cleared by the dismiss listener; restoreDialog uses it to reopen a
     * dialog that was showing.
     */
    private boolean visible;

    public CustomKeyboardDialog(FragmentActivity context) {
        this.context = context;
        initDialog();
    }
    public CustomKeyboardDialog(Activity context) {
        this.context = context;
        initDialog();
    }

    /**
     * Replaces everything in the container with the given view. It does not rebind
     * passwordEditText, so a caller supplying a new view also needs setEditText.
     */
    public void setPasswordView(View passwordView) {
        this.passwordView = passwordView;

        keyboardContainer.removeAllViews();
        keyboardContainer.addView(passwordView);
    }

    /**
     * Each call creates a fresh NewCustomKeyboard bound to this field, replacing any earlier one.
     */
    public void setEditText(EditText editText) {
        this.passwordEditText = editText;
        initKeyboard();
    }
        /**
         * keyboardContainer must be found before setPasswordView runs. The EditText is then looked
         * up inside the inflated view before setEditText builds the keyboard.
         */
        private void initDialog() {
        dialog = new Dialog(context, R.style.widget_keyboard_BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.widget_keyboard_input_dialog2);

        keyboardContainer = (LinearLayout)dialog.findViewById(R.id.custominputview);

        passwordView = LayoutInflater.from(context).inflate(R.layout.widget_keyboard_inputpasswordview,null,false);
        setPasswordView(passwordView);
        passwordEditText = (EditText)passwordView.findViewById(R.id.passwordinputview);
        setEditText(passwordEditText);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener!=null){
                    // The text is handed out before it is cleared, so the listener sees what was
                    // typed.
                    dismissListener.onDismissed(passwordEditText.getText().toString());
                }
                passwordEditText.setText("");
                visible = false;
            }
        });
        Window window =  dialog.getWindow();
        // With no window, the method returns early and skips the animation and bottom placement;
        // the dismiss listener is already attached by then.
        if (window==null){
            Log.e("KeyboardDialog","window can not be null");
            return;
        }
        window.setWindowAnimations(R.style.widget_keyboard_AnimBottom);
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity, MATCH_PARENT width and WRAP_CONTENT height place the dialog as a
        // full-width strip along the bottom edge.
        params.gravity = Gravity.BOTTOM;
        params.width =ViewGroup.LayoutParams.MATCH_PARENT;
        params.height =ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

      private void initKeyboard(){
          // The keyboard goes into the dialog's keyboardview container, which is separate from the
          // password container.
          LinearLayout containerView = (LinearLayout)dialog.findViewById(R.id.keyboardview);
        customKeyboard = new NewCustomKeyboard(context,containerView);
        passwordEditText.setCursorVisible(false);

        // On ACTION_UP the touched field is passed to disableSystemInput. Returning false lets the
        // EditText still handle the touch itself.
        passwordEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_UP){
                    if (customKeyboard!=null){
                        customKeyboard.disableSystemInput((EditText)v);
                    }
                }
                return false;
            }
        });
        customKeyboard.setEditText(passwordEditText);
        customKeyboard.setInputFinishListener(new NewCustomKeyboard.InputFinishListener() {
            @Override
            public void onInputFinish(EditText editText) {
                Log.i("KeyboardDialog","input finished");
                // The text is read before dismiss(), whose listener clears the field.
                if (inputFinishListener!=null){
                    inputFinishListener.onInputFinished(editText.getText().toString());
                }
                dismiss();
            }
        });
    }

    private void setAdjustPan(){
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void showDialog(){
        // Reapplies the keyboard's own current type, so its layout is rebuilt and shown before the
        // dialog appears.
        keyboardType = customKeyboard.getKeyboardType();
        customKeyboard.setKeyboardType(keyboardType);
        customKeyboard.showKeyboard();
        dialog.show();


        // The pan soft-input mode is applied only after the dialog is shown.
        setAdjustPan();
        visible = true;
    }
    @Override
    public void dismiss(){
        dialog.dismiss();
    }
    public void restoreDialog(){
        if (visible){
            showDialog();
        }
    }

    /**
     * Returns this for chaining. The layout is rebuilt and shown right away, even while the dialog
     * is hidden.
     */
    public CustomKeyboardDialog setKeyboardType(KeyboardType keyboardType){
        this.keyboardType = keyboardType;
        customKeyboard.setKeyboardType(keyboardType);
        customKeyboard.showKeyboard();

        return this;
    }
    public void setCanceledOnTouch(boolean flag){
        dialog.setCanceledOnTouchOutside(flag);
    }

    // backEnabled 为 false 时拦截返回键
    public void setBackKeyIntercept(final boolean backEnabled){
        // Returning true consumes the back key, so with backEnabled false the press is swallowed.
        // All other keys pass through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){//点击了返回键
                    return !backEnabled;
                }else {
                    return false;
                }
            }
        });
    }



    public interface OnDismissListener{
        void onDismissed(String code);
    }


    public interface IInputFinishListener{
       void onInputFinished(String code);
    }


    public void setOnDismissListener(OnDismissListener listener){

        this.dismissListener = listener;
    }

}
