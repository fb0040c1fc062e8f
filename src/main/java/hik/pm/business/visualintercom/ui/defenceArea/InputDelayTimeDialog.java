package hik.pm.business.visualintercom.ui.defenceArea;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import hik.pm.business.visualintercom.R;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.keyboardview.CustomKeyboardDialog;
import hik.pm.widget.keyboardview.KeyboardType;
import hik.pm.widget.text.edittext.ResetEditText;

/**
 * @Description: 输入布撤防延时时间对话框 Dialog
 */
public class InputDelayTimeDialog implements View.OnClickListener {
    // Dialog
    private CustomKeyboardDialog keyboardDialog;
    // 设置布撤防延迟时间完成监听器
    private OnInputDelayTimeFinishedListener listener;
    // 取消和确认按钮
    private TextView cancelButton, confirmButton;
    // 设置确认按钮Margin所需
    private RelativeLayout.LayoutParams confirmLayoutParams;
    // 设置确认按钮rightMargin
    private int rightMarginPx;
    // 编辑框
    private ResetEditText editText;
    // 上下文
    private Context context;
    // 提示
    private ToastUtil toastUtil;

    /**
     * 延迟时间单例模式
     */
    private static InputDelayTimeDialog instance;

    /**
     * One instance is shared by every caller. Its views, listener and context persist between
     * shows until reset() clears them.
     */
    public static InputDelayTimeDialog getInstance() {
        if (instance == null) {
            synchronized (InputDelayTimeDialog.class) {
                if (instance == null) {
                    instance = new InputDelayTimeDialog();
                }
            }
        }
        return instance;
    }


    private InputDelayTimeDialog() {
    }

    public interface OnInputDelayTimeFinishedListener {
        /**
         * 返回根据弹性输入框输入的值确定的布撤防延迟时间
         *
         * @param time 时间
         */
        void onDelayTimeFinished(int time);
    }

    /**
     * 设置布撤防时间输入完成[确认]监听器
     *
     * @param listener
     */
    public void setListener(OnInputDelayTimeFinishedListener listener) {
        this.listener = listener;
    }

    /**
     * 显示输入对话框
     */
    public void show(Context context) {
        // The view is built only on the first show. Later calls ignore the given context and reuse
        // the first one until reset() sets keyboardDialog back to null.
        if (keyboardDialog == null) {
            this.context = context;
            initView();
        }
        keyboardDialog.showDialog();
    }

    /**
     * 取消展示
     */
    public void dismissKeyboard() {
        if (keyboardDialog != null) {
            keyboardDialog.dismiss();
        }
    }

    /**
     * 重置
     */
    public void reset() {
        // Call this before showing for another Activity; otherwise show() reuses views built with
        // the old context.
        dismissKeyboard();
        listener = null;
        keyboardDialog = null;
        cancelButton = null;
        confirmButton = null;
        editText = null;
        context = null;
    }

    /**
     * 初始化View
     */
    private void initView() {
        // 加载布局
        View view = View.inflate(context, R.layout.business_visual_intercom_input_delay_time_layout,
                null);
        editText = view.findViewById(R.id.delay_time_edit);
        editText.addTextChangedListener(new InputTextWatcher(editText));
        cancelButton = (TextView) view.findViewById(R.id.cancel);
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        confirmButton.setEnabled(false);
        confirmButton.setTextColor(ContextCompat.getColor(context, R.color.btn_text_color_disable));
        confirmLayoutParams = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
        // This converts 10dp to pixels with rounding, e.g. density 2.75 gives 27.5 + 0.5 = 28px.
        rightMarginPx = (int) ((context.getResources().getDisplayMetrics().density * 10) + 0.5);
        confirmLayoutParams.rightMargin = rightMarginPx;
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The context passed to show() must be an Activity, or this cast throws.
        keyboardDialog = new CustomKeyboardDialog((Activity) context);
        keyboardDialog.setPasswordView(view);
        keyboardDialog.setEditText(editText);
        keyboardDialog.setKeyboardType(KeyboardType.INPUTTYPE_NUM_POINT);
        keyboardDialog.setCanceledOnTouch(false);
        keyboardDialog.setBackKeyIntercept(true);
        // Clearing the text on dismiss makes the next show start empty. The clear also runs the
        // watcher, which disables confirm because the length is not 2.
        keyboardDialog.setOnDismissListener(new CustomKeyboardDialog.OnDismissListener() {
            @Override
            public void onDismissed(String passWordString) {
                if (editText != null) {
                    editText.getText().clear();
                }
                // 关闭弹框时，关闭展示的提示窗
                if (toastUtil != null) {
                    toastUtil.cancel();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // The value is read before dismissKeyboard(), because the dismiss listener clears the
            // field.
            int delayTime = Integer.parseInt(editText.getText().toString().trim());
            dismissKeyboard();
            if (listener != null) {
                listener.onDelayTimeFinished(delayTime);
            }
        } else if (v == cancelButton) {
            dismissKeyboard();
        }
    }

    /**
     * {@link android.text.TextWatcher}实现类
     */
    private class InputTextWatcher implements TextWatcher {

        private final EditText editText;
        private String lastText;

        InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * This method is called to notify you that, within {@code s},
         * the {@code count} characters beginning at {@code start}
         * are about to be replaced by new text with length {@code after}.
         * It is an error to attempt to make changes to {@code s} from
         * this callback.
         *
         * @param s     文本内容
         * @param start 文本起始位置
         * @param count 字符长度
         * @param after 替换后的文本字符长度
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // This saved text is what afterTextChanged restores when an edit is rejected.
            lastText = s.toString().trim();
            // Confirm is disabled early unless the text before the edit had exactly two
            // characters.
            if (lastText.length() != 2) {
                confirmButton.setEnabled(false);
                confirmButton.setTextColor(
                        ContextCompat.getColor(context, R.color.btn_text_color_disable));
                confirmLayoutParams.rightMargin = rightMarginPx;
            }
        }


        /**
         * This method is called to notify you that, within {@code s},
         * the {@code count} characters beginning at {@code start}
         * have just replaced old text that had length {@code before}.
         * It is an error to attempt to make changes to {@code s} from
         * this callback.
         *
         * @param s      文本内容
         * @param start  文本起始位置
         * @param before 文本替换字符长度
         * @param count  替换后的文本字符的长度
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * This method is called to notify you that, somewhere within
         * {@code s}, the text has been changed.
         * It is legitimate to make further changes to {@code s} from
         * this callback, but be careful not to get yourself into an infinite
         * loop, because any changes you make will cause this method to be
         * called again recursively.
         *
         * @param s 文本内容
         */
        @Override
        public void afterTextChanged(Editable s) {
            boolean wrongContent = false;
            String delayTimeString = s.toString().trim();
            // Typed left to right, these rules allow only 30–60. A first digit must be 3–6, "6x"
            // must be "60", and three or more characters are refused. For example "7", "65" and
            // "600" are rolled back, while "3" then "0" gives 30.
            if (delayTimeString.length() == 1) {
                if (!delayTimeString.equals("3") && !delayTimeString.equals("4")
                        && !delayTimeString.equals("5") && !delayTimeString.equals("6")) {
                    wrongContent = true;
                }
            } else if (delayTimeString.length() == 2) {
                if ((delayTimeString.startsWith("6") && !delayTimeString.equals("60"))
                        || !Character.isDigit(delayTimeString.charAt(1))) {
                    wrongContent = true;
                }
            } else if (delayTimeString.length() > 2) {
                wrongContent = true;
            }
            if (wrongContent) {
                //清除此次changed的回调
                editText.removeTextChangedListener(this);
                //恢复为修改前的内容
                s.replace(0, delayTimeString.length(), lastText);
                //光标置到最后
                editText.setSelection(editText.length());
                //再次添加监听器
                editText.addTextChangedListener(this);
                //提示
                toastUtil = new ToastUtil(context, CommonToastType.WARN);
                toastUtil.show(context.getString(R.string.business_visual_intercom_kInvalidDelayTime));
            }

            // This re-reads the field instead of s, since a rollback may have changed the text.
            // Confirm is enabled only at exactly two characters, so single digits like "3" cannot
            // be submitted.
            if (editText.getText().toString().trim().length() != 2) {
                confirmButton.setEnabled(false);
                confirmButton.setTextColor(
                        ContextCompat.getColor(context, R.color.btn_text_color_disable));
                confirmLayoutParams.rightMargin = rightMarginPx;
            } else {
                confirmButton.setEnabled(true);
                confirmButton.setTextColor(
                        ContextCompat.getColor(context, R.color.btn_text_color_normal));
                confirmLayoutParams.rightMargin = rightMarginPx;
            }
        }
    }
}
