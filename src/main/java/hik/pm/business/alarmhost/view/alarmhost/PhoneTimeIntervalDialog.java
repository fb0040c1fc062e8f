/*
 * Shared single-instance numeric input dialog that asks for a whole number of seconds within a
 * configured range, shown over a custom number keyboard. The view tree is built lazily on the
 * first show() and kept until release(), so setRange() must run before that first show for the tip
 * text to carry the range. An inner watcher rolls back entries that are not integers or that
 * exceed the maximum, and it toggles the confirm button. Confirm then checks the lower bound and
 * hands the value to the registered listener. Every dismissal clears the text field.
 */
package hik.pm.business.alarmhost.view.alarmhost;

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

public class PhoneTimeIntervalDialog implements View.OnClickListener {
    /**
     * Lazily created with double-checked locking in getInstance(); the instance and the views it
     * holds outlive any one screen until release() nulls them.
     */
    private static PhoneTimeIntervalDialog sInstance;

    private Context context;
    private CustomKeyboardDialog keyboardDialog;
    private ResetEditText delayTimeEdit;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Inclusive bounds; both stay 0 until setRange() is called.
     */
    private int minValue;
    private int maxValue;
    private OnInputFinishedListener listener;


    private PhoneTimeIntervalDialog() {
    }

    public static PhoneTimeIntervalDialog getInstance() {
        if (null == sInstance) {
            synchronized (PhoneTimeIntervalDialog.class) {
                if (null == sInstance) {
                    sInstance = new PhoneTimeIntervalDialog();
                }
            }
        }
        return sInstance;
    }

    public void setRange(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        this.listener = listener;
    }


    /**
     * Only the first call, or the first after release(), stores the context and builds the views;
     * later calls reuse them and ignore the argument. The context is cast to Activity while
     * building, so it must be one.
     */
    public void show(Context context) {
        if (keyboardDialog == null) {
            this.context = context;
            initView();
        }
        keyboardDialog.showDialog();
    }

    public void dismiss() {
        if (null != keyboardDialog) {
            keyboardDialog.dismiss();
        }
    }

    /**
     * Dismisses the dialog and drops every view and the context, so the next show() rebuilds from
     * scratch with the range current at that time.
     */
    public void release() {
        this.dismiss();
        this.listener = null;
        this.keyboardDialog = null;
        this.cancelButton = null;
        this.confirmButton = null;
        this.delayTimeEdit = null;
        this.context = null;
    }


    private void initView() {
        View v = View.inflate(context, R.layout.business_ah_input_delay_time_layout, null);
        TextView tips = (TextView) v.findViewById(R.id.tips);
        // The range text is fixed here; a later setRange() call does not change it until release()
        // lets the views be rebuilt.
        tips.setText(context.getString(R.string.business_ah_kCustomTime) + "(" + minValue + "-" + maxValue + "s)");
        delayTimeEdit = (ResetEditText) v.findViewById(R.id.delay_time_edit);
        delayTimeEdit.addTextChangedListener(new InputTextWatcher(delayTimeEdit));
        cancelButton = (TextView) v.findViewById(R.id.cancel);
        confirmButton = (TextView) v.findViewById(R.id.confirm);
        // Starts disabled because the field is empty; the watcher enables it once text appears.
        confirmButton.setEnabled(false);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        keyboardDialog = new CustomKeyboardDialog((Activity) context);
        keyboardDialog.setPasswordView(v);
        keyboardDialog.setEditText(delayTimeEdit);
        keyboardDialog.setKeyboardType(KeyboardType.INPUTTYPE_NUM_POINT);
        keyboardDialog.setCanceledOnTouch(false);
        keyboardDialog.setBackKeyIntercept(true);
        keyboardDialog.setOnDismissListener(new CustomKeyboardDialog.OnDismissListener() {
            @Override
            public void onDismissed(String password) {
                // Guarded because release() may have nulled the field. Clearing fires the watcher,
                // which disables confirm again for the next show.
                if (null != delayTimeEdit) {
                    delayTimeEdit.getText().clear();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // The watcher only reverts values above maxValue, so the full range is checked at
            // confirm.
            int delayTime = Integer.parseInt(delayTimeEdit.getText().toString().trim());
            // Example with range 10-60: entering 5 passes the watcher because it is not above 60,
            // but it is rejected here with a toast and the dialog stays open.
            if (delayTime > maxValue || delayTime < minValue) {
                ToastUtil.show(context, "数字不在范围内");
                return;
            }
            // Dismiss runs before the callback, so the dismiss listener has already cleared the
            // field by the time the listener receives delayTime.
            dismiss();
            if (null != listener) {
                listener.onInputFinished(delayTime);
            }

        } else if (v == cancelButton) {
            dismiss();
        }
    }

    /**
     * Reverts input that is not a whole number or is above maxValue, and enables confirm only when
     * text is present.
     */
    private class InputTextWatcher implements TextWatcher {

        private final EditText editText;
        private String lastText;

        InputTextWatcher(EditText view) {
            this.editText = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Trimmed snapshot of the text before each edit, used as the value to restore.
            lastText = s.toString().trim();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String inputText = s.toString().trim();
            boolean overLimit = false;
            if (!TextUtils.isEmpty(inputText)) {
                try {
                    // Example with maxValue 60: text 6 followed by typing 5 gives 65, which is
                    // over the limit, so the field reverts to 6. A decimal point typed from the
                    // point keyboard makes parseInt throw and reverts the same way.
                    if (Integer.parseInt(inputText) > maxValue) {
                        overLimit = true;
                    }
                } catch (NumberFormatException e) {
                    overLimit = true;
                }
            }
            if (overLimit) {
                // The watcher is detached around the replace so the rollback does not re-enter
                // afterTextChanged; the cursor is then moved to the end.
                editText.removeTextChangedListener(this);
                s.replace(0, inputText.length(), lastText);
                editText.setSelection(editText.length());
                editText.addTextChangedListener(this);
                ToastUtil.show(context, "数字不在范围内");
            }
            // Decides from the text left after any rollback, so reverting to an empty previous
            // value leaves confirm disabled.
            if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        }
    }

    public interface OnInputFinishedListener {
        void onInputFinished(int delayTime);
    }
}
