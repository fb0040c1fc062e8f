/*
 * Lets the user edit a defence area's name and returns the trimmed new name under EXTRA_AREA_NAME
 * with RESULT_OK. onCreate reads the current name, sets the byte-length filter's charset, then
 * builds the title bar and the edit field, which is given the current name before the watcher and
 * the 32-limit filter are attached. The watcher rolls back any edit that fails the GB2312 checks
 * and re-evaluates the save button on every change, while the filter shows a warning toast
 * whenever it cuts input. onStop cancels whichever warning toast was shown last.
 */
package hik.pm.business.visualintercom.ui.defenceArea;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.common.view.MaxByteLengthFilter;
import hik.pm.business.visualintercom.ui.BaseActivity;
import hik.pm.business.visualintercom.util.GB2312;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

/**
 * @Description: 编辑撤防分区名称表单
 */
public class SetAreaNameActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the intent once and compared with the untrimmed field text to decide whether
     * saving is allowed.
     */
    private String originalName;

    private TitleBar titleBar;

    private ResetEditText nameEditText;
    private Button setNameButton;

    /**
     * Replaced by each new warning from either the watcher or the filter, so onStop can cancel
     * only the latest one.
     */
    private ToastUtil toastUtil;

    private TextWatcher textWatcher = new TextWatcher() {
        private String lastText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot of the text before the edit; afterTextChanged restores it when the new text
            // fails the character check.
            lastText = s.toString();
            if (lastText.length() == 0) {
                setNameButton.setEnabled(false);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            // Set when the text is not GB2312 text or cannot be encoded as GB2312; in either case
            // the edit is undone below.
            boolean legalChar = !GB2312.isGB2312Text(str) || !GB2312.canEncodeGB2312(str);

            if (legalChar) {
                // 设置text
                nameEditText.removeTextChangedListener(this);
                nameEditText.setText(lastText);
                nameEditText.setSelection(nameEditText.length());
                nameEditText.addTextChangedListener(this);

                toastUtil = new ToastUtil(SetAreaNameActivity.this, CommonToastType.WARN);
                toastUtil.show(getString(R.string.business_visual_intercom_kErrorIllegalCharacter));
            }

            // Save is enabled only for a non-blank name that differs from the original: with
            // original Zone1, typing Zone12 enables it and deleting back to Zone1 disables it.
            // Adding only trailing spaces also counts as different, though the returned name is
            // trimmed.
            if (nameEditText.getText().toString().trim().length() == 0) {
                setNameButton.setEnabled(false);
            } else if (originalName.equals(nameEditText.getText().toString())) {
                setNameButton.setEnabled(false);
            } else {
                setNameButton.setEnabled(true);
            }
        }
    };

    /**
     * Limits input to 32 by the filter's own measure, using the UTF-8 charset set in onCreate
     * before the filter is attached; each cut raises a warning toast.
     */
    private MaxByteLengthFilter byteLengthFilter = new MaxByteLengthFilter(32,
            new MaxByteLengthFilter.OnTextFilteredListener() {
                @Override
                public void onTextFiltered(CharSequence charSequence, CharSequence result) {
                    // 限制文本长度
                    toastUtil = new ToastUtil(SetAreaNameActivity.this, CommonToastType.WARN);
                    toastUtil.show(getString(R.string.business_visual_intercom_kErrorTextTooLong));
                }
            });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_visual_intercom_activity_modify_area_name);

        Intent intent = getIntent();
        originalName = intent.getStringExtra("EXTRA_AREA_NAME");
        byteLengthFilter.setCharset("UTF-8");

        setupTitleBar();
        initializeComponent();
    }

    private void setupTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        titleBar.setTitleRes(R.string.business_visual_intercom_kModifyAreaName);
        titleBar.setLeftIcon(R.mipmap.business_visual_intercom_back_icon);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightVisible(false);
        titleBar.setTitleTextColor(android.R.color.black);
        titleBar.setTitleBarBackground(android.R.color.white);
    }

    private void initializeComponent() {
        nameEditText = findViewById(R.id.name_text);
        // The initial name is set before the watcher and filter are attached, so it is neither
        // checked nor cut.
        nameEditText.setText(originalName);
        Editable editable = nameEditText.getText();
        nameEditText.setSelection(editable.length());
        nameEditText.addTextChangedListener(textWatcher);
        nameEditText.setFilters(new InputFilter[]{byteLengthFilter});
        nameEditText.requestFocus();

        setNameButton = (Button) findViewById(R.id.set_name_btn);
        // Starts disabled because the field still holds the unchanged original name.
        setNameButton.setEnabled(false);
        setNameButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == setNameButton) {
            String name = nameEditText.getText().toString().trim();

            Intent data = new Intent();
            data.putExtra("EXTRA_AREA_NAME", name);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (toastUtil != null) {
            toastUtil.cancel();
        }
    }

}
