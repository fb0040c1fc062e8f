/*
 * Lets the user edit a visitor's name and returns it to the caller as an activity result. onCreate
 * reads the extras, sets up the title bar and fills the field with the original name, and only
 * then attaches the text watcher, so the prefilled text is not validated. The watcher undoes any
 * edit that makes the name longer than eight characters or adds disallowed characters by restoring
 * the previous text. After each change, updateCompleteButton decides whether the name may be
 * submitted. Completing returns RESULT_OK with the trimmed name under visitorname, and the back
 * paths return RESULT_CANCELED.
 */
package hik.pm.business.smartlock.ui.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.tool.utils.KeyboardUtil;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

public class ModifyVisitorNameActivity extends BaseActivity {
    private boolean isActive;

    // 页面传入数据相关部分
    private String originalName;       // 传递过来的原始开门人名字
    private String smartlockSerial;    // 锁序列号
    private String boxSerial;          // Box设备业务序列

    // 正则表达式
    private final String namePattern = "^[\\u4e00-\\u9fa5a-zA-Z0-9]+$";

    // UI相关部分
    private TitleBar titleBar;
    private ResetEditText nameEditText;
    private Button completeButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_modify_visitor_name_activity);
        showOpenBluetoothDialog();

        initTitleBar();
        initViews();
        initListeners();
    }

    /**
     * Marks the screen active and reads the box serial, the lock serial and the name to edit from
     * the launching intent.
     */
    private void showOpenBluetoothDialog() {
        isActive = true;

        Intent intent = getIntent();
        boxSerial = intent.getStringExtra("BOX_SERIAL");            // 设备业务序列
        smartlockSerial = intent.getStringExtra("SMARTLOCK_SERIAL");  // 锁序列号
        originalName = intent.getStringExtra("visitorname");
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl_kVisitorName);
        titleBar.setLeftIcon(R.drawable.business_sl_titlebar_back_selector);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {               // 返回上一个activity
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {                 // 系统自带的返回操作
        super.onBackPressed();
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    private void initViews() {
        nameEditText = findViewById(R.id.visitor_name);
        if (!TextUtils.isEmpty(originalName)) {
            nameEditText.setText(originalName);
        }
        Editable etext = nameEditText.getText();
        nameEditText.setSelection(etext.length());                  // 光标定位到末端

        completeButton = findViewById(R.id.complete_btn);
        // Starts disabled because the field holds the original name, and updateCompleteButton
        // treats an unchanged name as not submittable.
        completeButton.setEnabled(false);
    }

    private void initListeners() {
        nameEditText.addTextChangedListener(new InputTextWatcher(nameEditText));

        nameEditText.requestFocus();

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(nameEditText);
                Intent intent = new Intent();
                // Uses the same visitorname key that was read on entry; trimming cannot alter an
                // accepted name, since the pattern admits no whitespace.
                intent.putExtra("visitorname", nameEditText.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    private class InputTextWatcher implements TextWatcher {
        /**
         * True means the next afterTextChanged is checked; restoreText sets it false so the change
         * caused by its own setText is skipped once, then it flips back to true.
         */
        private boolean skipChange = true;
        private String lastText;

        private final EditText editText;

        InputTextWatcher(EditText mEditText) {
            this.editText = mEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Saved before every edit as the text to return to if the new text is rejected.
            lastText = s.toString();
            if (lastText.length() == 0) {   // 修改前文字为空时禁用完成按钮
                completeButton.setEnabled(false);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (skipChange == false) {
                skipChange = true;
                return;
            }
            String txtStr = s.toString();
            // Example: typing a ninth character gives length 9, shows the too-long toast and
            // restores the previous eight-character text.
            if (txtStr.length() > 8) {              // 如果长度大于8个字
                ToastUtil.show(ModifyVisitorNameActivity.this, R.string.business_sl_kErrorTextTooLong);
                restoreText();
            } else if (!txtStr.matches(namePattern) && txtStr.length() > 0) {   // 输入符号(.,*()等)
                ToastUtil.show(ModifyVisitorNameActivity.this, R.string.business_sl_kErrorIllegalCharacter);
                restoreText();
            }

            // Also runs after a restore, when the nested call has already returned early, so the
            // button reflects the restored text rather than the rejected one.
            updateCompleteButton();
        }

        private void restoreText() {                                    // 还原为修改前的文字，并跳过由此触发的一次检查
            skipChange = false;
            editText.setText(lastText);
            editText.setSelection(editText.length());
        }
    }

    /**
     * Enables submission only for a non-empty name of at most eight characters that matches the
     * pattern and differs from originalName; retyping the original name after editing disables the
     * button again.
     */
    private void updateCompleteButton() {
        String nameString = nameEditText.getText().toString();
        boolean isEmpty = TextUtils.isEmpty(nameString);
        boolean isCorrect = nameString.length() <= 8 && nameString.matches(namePattern);
        boolean isSame = nameEditText.getText().toString().equals(originalName);
        completeButton.setEnabled(!isEmpty && isCorrect && !isSame);
    }
}
