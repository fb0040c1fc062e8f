/*
 * Screen for editing a single phone number. It receives the number kind and the current number as
 * extras, limits how long the entry may grow, and returns the trimmed entry to the caller as the
 * phoneNum extra with RESULT_OK. The watcher both caps the length and gates the save button, so
 * the button state follows every edit.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

public class SetPhoneNumberActivity extends BaseActivity {

    private TitleBar titleBar;
    /**
     * Read from the NumberType extra; it stays 0 when there are no extras, and then the watcher
     * applies no length cap.
     */
    private int numberType;
    private String phoneNum;
    private ResetEditText phoneNumEdit;
    private Button setPhoneNumButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_set_phone_number);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            numberType = bundle.getInt("NumberType");
            phoneNum = bundle.getString("phoneNum");
        }

        initViews();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_ah_kNumber);
        titleBar.setRightVisible(false);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phoneNumEdit = (ResetEditText) findViewById(R.id.phonenum_et);
        phoneNumEdit.setText(phoneNum);
        // Moves the cursor to the end. The text is set before the watcher is attached, so the
        // prefilled number does not pass through it.
        phoneNumEdit.setSelection(phoneNumEdit.getText().length());
        phoneNumEdit.addTextChangedListener(new InputTextWatcher(phoneNumEdit));


        setPhoneNumButton = (Button) findViewById(R.id.set_phonenum_btn);
        // Initial enabling only checks that a number was passed in; the 11-character threshold
        // applies once the first edit runs the watcher.
        if (!TextUtils.isEmpty(phoneNum)) {
            setPhoneNumButton.setEnabled(true);
        }

        setPhoneNumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before returning, so surrounding spaces never reach the caller.
                String inputNum = phoneNumEdit.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("phoneNum", inputNum);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * Limits the length by number type (1: 12 chars, 2: 11 chars) and enables the button from 11 chars on.
     */
    private class InputTextWatcher implements TextWatcher {

        private final EditText editText;
        private String lastText;

        InputTextWatcher(EditText view) {
            this.editText = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Trimmed previous text, restored when an edit goes over the cap.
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
                // Example with numberType 2: an 11-character entry plus one more character gives
                // 12, which exceeds 11, so the field rolls back to the 11 characters it had.
                if (numberType == 1) {
                    if (inputText.length() > 12) {
                        overLimit = true;
                    }
                } else if (numberType == 2) {
                    if (inputText.length() > 11) {
                        overLimit = true;
                    }
                }
            }
            if (overLimit) {
                // Detaching the watcher keeps the replace from triggering afterTextChanged
                // recursively.
                editText.removeTextChangedListener(this);
                s.replace(0, s.length(), lastText);
                editText.setSelection(editText.length());
                editText.addTextChangedListener(this);
            }
            // Uses the untrimmed length, so spaces count toward the 11 characters needed to enable
            // saving.
            if (editText.getText().toString().length() >= 11) {
                setPhoneNumButton.setEnabled(true);
            } else {
                setPhoneNumButton.setEnabled(false);
            }
        }
    }
}
