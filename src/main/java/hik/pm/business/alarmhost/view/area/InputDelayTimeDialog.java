/*
 * A process-wide singleton that wraps a CustomKeyboardDialog, lets the user type a delay in
 * seconds, and passes the value to a listener only when it parses as an int within minTime to
 * maxTime inclusive. The dialog and its views are built on the first show and then reused until
 * release clears them. setRange should therefore come before that first show, because the tip text
 * is built only once. The confirm button is enabled only while the field holds non-blank text, and
 * every dismissal clears the field.
 */
package hik.pm.business.alarmhost.view.area;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import hik.pm.business.alarmhost.R;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.keyboardview.CustomKeyboardDialog;
import hik.pm.widget.keyboardview.KeyboardType;
import hik.pm.widget.text.edittext.ResetEditText;

public class InputDelayTimeDialog implements View.OnClickListener{

    /**
     * Volatile so the double-checked locking in getInstance cannot publish a partly built
     * instance.
     */
    private static volatile InputDelayTimeDialog instance;
    private Context context;
    private TextView tipsView;
    private int delayTime;
    private ResetEditText delayTimeEdit;
    private TextView cancelButton;
    private TextView confirmButton;
    private CustomKeyboardDialog keyboardDialog;

    /**
     * Inclusive bounds checked on confirm. They start at 0 until setRange is called.
     */
    private int minTime;
    private int maxTime;
    private int inputValue;

    private OnInputDelayTimeFinishedListener listener;
    private boolean autoConfirm = false;

    private InputDelayTimeDialog() {
    }

    public static InputDelayTimeDialog getInstance(){
        if (instance == null){
            synchronized (InputDelayTimeDialog.class){
                if (instance == null){
                    instance = new InputDelayTimeDialog();
                }
            }
        }
        return instance;
    }

    public void setRange(int minTime, int maxTime){
        this.minTime = minTime;
        this.maxTime = maxTime;
    }



    public void setOnInputDelayTimeFinishedListener(OnInputDelayTimeFinishedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is stored only when the dialog is built, so later calls with another context
     * reuse the dialog bound to the first Activity until release.
     */
    public void show(Context context) {
        if (keyboardDialog == null){
            this.context = context;
            initDialog();
        }
        keyboardDialog.showDialog();
    }

    public void dismiss(){
        if (keyboardDialog == null){
            return;
        }
        keyboardDialog.dismiss();
    }

    /**
     * Drops the views and the listener so the next show rebuilds them. The range and the singleton
     * itself survive.
     */
    public void release(){
        dismiss();
        this.listener = null;
        this.keyboardDialog = null;
        this.cancelButton = null;
        this.confirmButton = null;
        this.delayTimeEdit = null;
        this.context = null;
    }

    private void initDialog() {
        View inflateView = View.inflate(context, R.layout.business_ah_input_delay_time_layout, null);

        tipsView = inflateView.findViewById(R.id.tips);
        // Fixed when the dialog is built. For example, setRange(10, 60) gives "(10-60s)", and a
        // later setRange changes validation but not this text.
        tipsView.setText("自定义时间(" + minTime + "-" + maxTime + "s)");

        delayTimeEdit = inflateView.findViewById(R.id.delay_time_edit);
        delayTimeEdit.addTextChangedListener(new InputTextWatcher(delayTimeEdit));
        cancelButton = inflateView.findViewById(R.id.cancel);
        confirmButton = inflateView.findViewById(R.id.confirm);
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The context must be an Activity; any other Context fails this cast.
        keyboardDialog = new CustomKeyboardDialog((Activity) context);
        keyboardDialog.setPasswordView(inflateView);
        keyboardDialog.setEditText(delayTimeEdit);
        keyboardDialog.setKeyboardType(KeyboardType.INPUTTYPE_NUM_POINT);
        keyboardDialog.setCanceledOnTouch(false);
        keyboardDialog.setBackKeyIntercept(true);
        keyboardDialog.setOnDismissListener(new CustomKeyboardDialog.OnDismissListener() {
            @Override
            public void onDismissed(String inputPwd) {
                // Null after release has cleared the field.
                if (delayTimeEdit != null){
                    delayTimeEdit.getText().clear();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton){
            String s = delayTimeEdit.getText().toString();
            Integer value = null;
            try {
                value = Integer.valueOf(s.trim());
            } catch (NumberFormatException e) {
                // not a whole number within int range
            }
            // Non-numeric or decimal text such as "12.5" fails parsing and gets the same toast as
            // an out-of-range number. With a range of 10 to 60, "75" is rejected and " 30 " is
            // accepted as 30.
            if (value == null || value > maxTime || value < minTime) {
                ToastUtil.show(context, "数字不在范围内");
            } else {
                inputValue = value;
                // The dismiss comes before the callback and clears the field through the dismiss
                // listener, so the value must be taken first.
                dismiss();
                if (listener != null){
                    listener.onDelayTimeFinished(inputValue);
                }
            }
        }else if (v == cancelButton){
            dismiss();
        }
    }

    public void setAutoConfirm(boolean auto) {
        this.autoConfirm = auto;
    }

    private class InputTextWatcher implements TextWatcher {

        private final EditText editText;

        InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        private String lastText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s.toString().trim();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String temp = s.toString().trim();
            if (!TextUtils.isEmpty(temp)) {
                try {
                    if (Integer.valueOf(temp) <= maxTime && Integer.valueOf(temp) >= minTime && autoConfirm) {
                        if (Integer.valueOf(temp) == delayTime) {
                            // same value as the current delay time: nothing extra to do
                        }
                    }
                } catch (NumberFormatException e) {
                    // not a whole number within int range
                }
            }
            // Reads the field directly and trims it, so text made only of spaces keeps confirm
            // disabled.
            String editable = editText.getText().toString().trim();
            // Null once release has run.
            if (confirmButton == null) return;
            if (!TextUtils.isEmpty(editable)) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        }
    }

    public interface OnInputDelayTimeFinishedListener{
        void onDelayTimeFinished(int inputValue);
    }
}
