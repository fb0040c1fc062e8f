/*
 * Modal dialog with a title, a single text field and confirm and cancel buttons, used to edit a
 * short text. Callers set the title, starting text and button listeners before the first show,
 * because onCreate reads these fields once to fill the views. Input checks and the confirm
 * button's enabled state are handed to a GB2312TextWatcher on the field, and the confirm listener
 * receives the field's current text. show stretches the window to full screen, then focuses the
 * field and opens the keyboard.
 */
package hik.pm.business.visualintercom.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import hik.pm.business.visualintercom.R;
import hik.pm.widget.ToastUtil;

public class EditDialog extends Dialog {

    private TextView titleView;
    private Button yesButton;
    private Button noButton;
    private String title;
    private String inputText;
    private String yesText;
    private String noText;

    private onYesOnclickListener yesListener;
    private onNoOnclickListener noListener;
    private EditText phoneEditText;
    private ToastUtil toast;

    /**
     * Passed to the watcher; while false, confirm stays disabled whenever the text equals the
     * starting text.
     */
    private boolean allowUnchanged;
    private int maxLength;

    public interface onYesOnclickListener {
        void onConfirm(EditDialog dialog, String showInfo);
    }

    public interface onNoOnclickListener {
        void onClick2(EditDialog dialog);
    }

    public void setNoOnclickListener(String str, onNoOnclickListener noOnclick) {
        if (str != null) {
            noText = str;
        }
        noListener = noOnclick;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener yesOnclick) {
        if (str != null) {
            yesText = str;
        }
        yesListener = yesOnclick;
    }

    public EditDialog(Context context, int maxLength) {
        super(context, R.style.Dialog_Msg);
        // A maxLength of 0 falls back to 20; the watcher treats the value as a byte limit, not a
        // character count.
        this.maxLength = maxLength == 0 ? 20 : maxLength;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_visual_intercom_dialog_edit);
        setCanceledOnTouchOutside(false);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (toast != null) {
                    toast.cancel();
                }
            }
        });


        // findViews must run before initViewContent: the watcher is attached first, so setting the
        // starting text already passes through it, and an unchanged starting text leaves confirm
        // disabled.
        findViews();
        initViewContent();
        setButtonListeners();
    }

    /**
     * 设置按钮监听
     */
    private void setButtonListeners() {
        yesButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (yesListener != null) {
                    // The dialog stays open after confirm; the listener decides whether to dismiss
                    // it.
                    yesListener.onConfirm(EditDialog.this,
                            phoneEditText.getText().toString());
                }
            }
        });

        noButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (noListener != null) {
                    noListener.onClick2(EditDialog.this);
                } else {
                    // Without a cancel listener the button simply dismisses the dialog.
                    EditDialog.this.dismiss();
                }

            }
        });
    }


    /**
     * 初始化界面内容
     */
    private void initViewContent() {
        if (title != null) {
            titleView.setText(title);
        }
        if (yesText != null) {
            yesButton.setText(yesText);
        }
        if (noText != null) {
            noButton.setText(noText);
        }

        if (phoneEditText != null) {
            if (!TextUtils.isEmpty(inputText)) {
                phoneEditText.setText(inputText);
                phoneEditText.setSelection(phoneEditText.length());
            } else {
                phoneEditText.setText("");
            }
        }
    }

    /**
     * 初始化控件
     */
    private void findViews() {
        yesButton = (Button) findViewById(R.id.yes);
        // Confirm starts disabled; only the watcher's afterTextChanged re-enables it once the text
        // is non-blank and allowed.
        yesButton.setEnabled(false);
        noButton = (Button) findViewById(R.id.no);
        titleView = (TextView) findViewById(R.id.title);
        phoneEditText = (EditText) findViewById(R.id.et_phone);
        GB2312TextWatcher gb2312TextWatcher =
                new GB2312TextWatcher(getContext(), phoneEditText, yesButton, inputText, allowUnchanged, maxLength);
        phoneEditText.addTextChangedListener(gb2312TextWatcher);
    }

    /**
     * 聚焦且打开键盘
     *
     */
    private void focusAndShowKeyboard(EditText gallery_et_input) {
        gallery_et_input.setFocusable(true);
        gallery_et_input.setFocusableInTouchMode(true);
        gallery_et_input.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) gallery_et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(gallery_et_input, 0);
    }

    public void setTitleText(String titleTxt) {
        title = titleTxt;
    }

    public void setInputText(String str) {
        inputText = str;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        // new Handler binds to the calling thread's looper, so show must be called on the UI
        // thread; the 200 ms delay runs the focus request after the window has been shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                focusAndShowKeyboard(phoneEditText);
            }
        }, 200);
    }
}
