/*
 * Text watcher that limits an EditText to GB2312-encodable text without quote characters and to a
 * byte limit, and drives a confirm button's enabled state. Before each change it saves the old
 * text. After the change it rolls back to that text on invalid characters or excess length,
 * showing a warning toast. Only text that passes reaches the button rules: disabled for blank text
 * and, unless unchanged text is allowed, for text equal to the initial text.
 */
package hik.pm.business.visualintercom.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.util.GB2312;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;

public class GB2312TextWatcher implements TextWatcher {

    private EditText editText;
    private Context context;
    private Button confirmButton;
    private String initialText;
    private boolean allowUnchanged;
    private String lastText;

    private final String illegalCharPattern = "^['\"]+$";
    private String charset = "GB2312";
    private int maxBytes = 20;

    public GB2312TextWatcher(Context context, EditText editText, Button confirmButton,
            String initialText, boolean allowUnchanged, int maxBytes) {
        this.context = context;
        this.editText = editText;
        this.confirmButton = confirmButton;
        this.initialText = initialText;
        this.allowUnchanged = allowUnchanged;
        this.maxBytes = maxBytes;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The saved text is the rollback target for afterTextChanged.
        lastText = s.toString();

        // 文字变化前，confirmButton 设为禁用
        if (lastText.length() == 0) {
            if (confirmButton != null) {
                confirmButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();

        // 检测字符是否合法，若不合法则回退到变化前的内容
        boolean GB2312Text = GB2312.isGB2312Text(text) && GB2312.canEncodeGB2312(text);
        if (!GB2312Text || text.contains("'") || text.contains("\"")) {
            // The watcher is detached around setText so the rollback does not re-enter
            // afterTextChanged.
            editText.removeTextChangedListener(this);
            editText.setText(lastText);
            editText.setSelection(editText.length());
            editText.addTextChangedListener(this);

            new ToastUtil(context, CommonToastType.WARN)
                    .show(context.getString(R.string.business_visual_intercom_kErrorIllegalCharacter));
        }

        // 文字字节数不能超过 maxBytes
        int length = ByteUtil.stringToBytesWithCharset(editText.getText().toString(), charset).length;
        if (length > maxBytes) {
            editText.removeTextChangedListener(this);
            editText.setText(lastText);
            editText.setSelection(editText.length());
            editText.addTextChangedListener(this);

            new ToastUtil(context, CommonToastType.WARN)
                    .show(context.getString(R.string.business_visual_intercom_kErrorTextTooLong));

            return;
        }

        String currentText = editText.getText().toString();

        // 检测文字合法后，confirmButton 是否可用，文字是否更改对此的影响
        if (confirmButton == null) {
            return;
        }
        // Whitespace-only text, such as three spaces, counts as blank and keeps confirm disabled.
        if (currentText.trim().length() == 0) {
            confirmButton.setEnabled(false);
            return;
        }
        // Example: initial text "Hall" with allowUnchanged false keeps confirm disabled until the
        // text differs.
        if (!allowUnchanged && initialText != null && initialText.equals(currentText)) {
            confirmButton.setEnabled(false);
            return;
        }
        confirmButton.setEnabled(true);
    }
}
