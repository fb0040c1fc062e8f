/*
 * Shows a numeric keyboard dialog for entering a custom delay in seconds and hands the accepted
 * value to a listener. One shared instance is set up through setRange, setLimitEnabled and
 * setLimitTime and then shown. Its views are built on the first show and reused until release
 * drops them. While the user types, a watcher reverts input that is not digits or is above the
 * maximum, swaps the tip for an advisory when the limit is exceeded, and enables confirm only when
 * the field has text. Confirm rejects values outside the minimum and maximum with a toast;
 * otherwise it dismisses and reports the number.
 */
package hik.pm.business.isapialarmhost.view.area;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import hik.pm.business.isapialarmhost.R;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.keyboardview.CustomKeyboardDialog;
import hik.pm.widget.keyboardview.KeyboardType;
import hik.pm.widget.text.edittext.ResetEditText;

public class InputDelayTimeDialog implements View.OnClickListener{

    /**
     * Created lazily in getInstance with double-checked locking. The instance outlives any one
     * screen, so the screen that uses it calls release in onDestroy.
     */
    private static InputDelayTimeDialog instance = null;
    private OnInputDelayTimeFinishedListener finishedListener;

    private CustomKeyboardDialog keyboardDialog;
    private ResetEditText delayTimeEdit;
    private TextView tipsView;
    private TextView cancelView;
    private TextView confirmView;
    private Context context;

    private int delayTime;
    /**
     * Bounds checked on confirm. maxTime also bounds typing, and both values appear in the tip
     * text.
     */
    private int minTime;
    private int maxTime;
    /**
     * The advisory tip shows above this threshold, and only while limitEnabled is true.
     */
    private int limitTime;
    private boolean limitEnabled = false;

    private InputDelayTimeDialog() {
    }

    public static InputDelayTimeDialog getInstance() {
        if (null == instance) {
            synchronized (InputDelayTimeDialog.class) {
                if (null == instance) {
                    instance = new InputDelayTimeDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Call this before the first show for the initial tip to show these bounds, because initView
     * writes the tip once. Later text changes rewrite the tip from the current values.
     */
    public void setRange(int min, int max) {
        this.minTime = min;
        this.maxTime = max;
    }

    public void setLimitTime(int limitTime) {
        // TimeConfigureActivity passes 0 when the capability is missing. A zero limit becomes 599,
        // so with the limit enabled, values above 599 show the advisory.
        if (limitTime == 0) {
            limitTime = 599;
        }
        this.limitTime = limitTime;
    }

    public void setLimitEnabled(boolean enabled) {
        this.limitEnabled = enabled;
    }

    public void setOnInputDelayTimeFinishedListener(OnInputDelayTimeFinishedListener listener) {
        this.finishedListener = listener;
    }

    /**
     * Show delay time input keyboard
     *
     */
    public void show(Context context) {
        // Views are built only when none exist. The context passed here is therefore kept only on
        // the first call after construction or after release; later calls reuse the existing
        // dialog.
        if (keyboardDialog == null) {
            this.context = context;
            initView();
        }
        keyboardDialog.showDialog();
    }

    /**
     * Dismiss keyboard
     */
    public void dismiss() {
        if (this.keyboardDialog != null) {
            this.keyboardDialog.dismiss();
        }
    }

    /**
     * Dismiss keyboard and drop the held views, listener and context
     */
    public void release() {
        this.dismiss();
        this.finishedListener = null;
        // Nulling the dialog makes the next show rebuild the views with whatever context it is
        // given.
        this.keyboardDialog = null;
        this.cancelView = null;
        this.confirmView = null;
        this.delayTimeEdit = null;
        this.context = null;
    }

    private void initView() {
        // The cast further down requires the context given to show to be an Activity.
        final View delayTimeSet = View.inflate(this.context, R.layout.business_isah_input_delay_time_layout, null);
        this.tipsView = delayTimeSet.findViewById(R.id.tips);
        this.tipsView.setText("自定义时间(" + minTime + "-" + maxTime + "s)");

        this.delayTimeEdit = delayTimeSet.findViewById(R.id.delay_time_edit);
        InputTextWatcher watcher = new InputTextWatcher(delayTimeEdit);
        delayTimeEdit.addTextChangedListener(watcher);

        this.cancelView = delayTimeSet.findViewById(R.id.cancel);
        this.confirmView = delayTimeSet.findViewById(R.id.confirm);
        // Confirm starts disabled because the field is empty; the watcher enables it once there is
        // text.
        this.confirmView.setEnabled(false);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        keyboardDialog = new CustomKeyboardDialog((Activity) context);
        keyboardDialog.setPasswordView(delayTimeSet);
        keyboardDialog.setEditText(delayTimeEdit);
        keyboardDialog.setKeyboardType(KeyboardType.INPUTTYPE_NUM_POINT);
        keyboardDialog.setCanceledOnTouch(false);
        keyboardDialog.setBackKeyIntercept(true);
        keyboardDialog.setOnDismissListener(new CustomKeyboardDialog.OnDismissListener() {
            @Override
            public void onDismissed(String pwd) {
                // Clearing on dismiss makes the next show start empty. The clear also runs the
                // watcher, which disables confirm again.
                if (delayTimeEdit != null) {
                    delayTimeEdit.getText().clear();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == confirmView) {
            String delayTimeStr = delayTimeEdit.getText().toString().trim();
            // Example: with min 10 and max 600, input 5 shows the range toast and keeps the dialog
            // open, while 30 dismisses it and is passed to the listener.
            delayTime = Integer.parseInt(delayTimeStr);
            if (delayTime > maxTime || delayTime < minTime) {
                ToastUtil.show(context, "数字不在范围内");
                return;
            }

            dismiss();
            if (finishedListener != null) {
                finishedListener.onDelayTimeFinished(delayTime);
            }
        } else if (v == cancelView) {
            dismiss();
        }
    }

    public interface OnInputDelayTimeFinishedListener {
        void onDelayTimeFinished(int time);
    }

    /**
     * Checks each edit against maxTime and the limit. previousText holds the trimmed text from
     * just before the edit, so a rejected edit can be undone.
     */
    private class InputTextWatcher implements TextWatcher {
        private final EditText editText;
        private String previousText;

        InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        public void afterTextChanged(Editable s) {
            String text = s.toString().trim();
            boolean filter = false;
            boolean warning = false;
            if (!TextUtils.isEmpty(text)) {
                // Only the upper bound is checked while typing and the minimum is left to confirm.
                // So with a minimum of 10, a partial 5 on the way to 50 is kept.
                if (!TextUtils.isDigitsOnly(text) || Integer.valueOf(text) > maxTime) {
                    filter = true;
                } else if (limitEnabled && Integer.valueOf(text) > limitTime) {
                    warning = true;
                }
            }

            if (filter) {
                // The watcher is detached while previousText is restored so the replace does not
                // re-enter this method. Example: with max 600, typing 1 after 600 gives 6001,
                // which reverts to 600 with the caret at the end.
                editText.removeTextChangedListener(this);
                s.replace(0, text.length(), previousText);
                editText.setSelection(editText.length());
                editText.addTextChangedListener(this);
                ToastUtil.show(context, "数字不在范围内");
            }
            if (warning) {
                tipsView.setText("为了保障报警系统的安全性，不建议设置超过" + limitTime + "s");
            } else {
                tipsView.setText("自定义时间(" + minTime + "-" + maxTime + "s)");
            }
            String inputTime = editText.getText().toString().trim();
            // confirmView is null after release, and then the button update is skipped.
            if (confirmView == null) return;
            if (!TextUtils.isEmpty(inputTime)) {
                confirmView.setEnabled(true);
            } else {
                confirmView.setEnabled(false);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString().trim();
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
