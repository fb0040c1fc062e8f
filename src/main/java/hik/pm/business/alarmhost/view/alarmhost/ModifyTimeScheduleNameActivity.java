/*
 * Edits a time schedule name passed in through the intent and hands it back as the "name" result
 * extra. The starting name fills the edit text. The field then gets InputTextWatcher for the
 * GB2312 checks and a MaxByteLengthFilter built with a limit of 32. Confirm is enabled only for a
 * non-blank name that differs from the start, and it returns the text with RESULT_OK and finishes.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.common.GB2312;
import hik.pm.business.alarmhost.common.MaxByteLengthFilter;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

public class ModifyTimeScheduleNameActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private ResetEditText nameEditText;
    private Button confirmButton;
    private String originalName;

    private String encodeType;
    /**
     * Each time the filter reports filtered input, this callback shows the too-long toast.
     */
    private MaxByteLengthFilter lengthFilter = new MaxByteLengthFilter(32, new MaxByteLengthFilter.OnTextFilteredListener() {
        @Override
        public void onTextFiltered(CharSequence filtered, CharSequence result) {
            ToastUtil.show(ModifyTimeScheduleNameActivity.this, R.string.business_ah_kErrorTextTooLong);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_modifytimeschedulename);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras originalName stays null, so the field starts empty and any non-blank
            // text enables confirm.
            originalName = extras.getString("name");

            encodeType = extras.getString("deviec_encode_type");
        }

        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_ah_kTimeReminderNameSetting);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nameEditText = findViewById(R.id.timeschedulenametv);
        // Set before the watcher and filter are attached, so the starting name is neither checked
        // nor filtered.
        nameEditText.setText(originalName);

        Editable text = nameEditText.getText();
        nameEditText.setSelection(text.length());
        nameEditText.addTextChangedListener(new InputTextWatcher(nameEditText));
        // setFilters replaces the widget's filter array, leaving lengthFilter as the only input
        // filter.
        nameEditText.setFilters(new InputFilter[]{lengthFilter});
        nameEditText.requestFocus();

        confirmButton = findViewById(R.id.confirm_btn);
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            returnResult();
        }
    }

    private class InputTextWatcher implements TextWatcher {
        private final EditText editText;
        private String beforeText;

        InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeText = s.toString();
            if (beforeText.length() == 0) {
                confirmButton.setEnabled(false);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            // The text passes only when both GB2312 checks accept the whole content.
            boolean result = GB2312.isAllGb2312(content) && GB2312.isEncodableInGb2312(content);

            if (!result) {
                // The watcher is detached while the previous text is put back, so the restore does
                // not rerun this method. setText still passes through lengthFilter.
                editText.removeTextChangedListener(this);
                editText.setText(beforeText);
                editText.setSelection(editText.length());
                editText.addTextChangedListener(this);
                ToastUtil.show(ModifyTimeScheduleNameActivity.this, R.string.business_ah_kErrorIllegalCharacter);
            }

            // Recomputed after every edit: the text must be non-blank after trimming and not
            // exactly equal to originalName.
            if (editText.getText().toString().trim().length() == 0 || editText.getText().toString().equals(originalName)) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        }
    }

    private void returnResult() {
        // The untrimmed text is returned. If it is empty, no result is set and the screen stays
        // open.
        String name = nameEditText.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    public void showLoadingMessage(String str) {
        super.showLoading3(str);
    }
}
