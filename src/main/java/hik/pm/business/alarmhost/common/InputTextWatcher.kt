/*
 * Checks a name typed into an EditText after each edit, rolling the field back to its previous
 * text with a warning toast when the input is rejected and otherwise enabling the button only for
 * a usable new name.
 */
package hik.pm.business.alarmhost.common

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText

import hik.pm.business.alarmhost.R
import hik.pm.tool.utils.ByteUtil
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil

/**
 * Description: EditText输入监听
 */
class InputTextWatcher(private val context: Context, private val oldName: String,
                       private val editText: EditText, private val button: Button) : TextWatcher {

    private var minLength = 0
    private var maxByteLength = 32
    private var charset = "GB2312"
    private var lastText = ""

    /**
     * Checks run in order: the two GB2312 checks, a backslash or double-quote pattern, then the
     * GB2312 byte length of the trimmed text, where 33 bytes is rolled back and 32 passes.
     */
    override fun afterTextChanged(editable: Editable?) {
        val allString = editable.toString()
        val isChinese = GB2312.isAllGb2312(allString)
        if (!isChinese || !GB2312.isEncodableInGb2312(allString)) {
            restoreLastText()
            showToast(R.string.business_ah_kErrorIllegalCharacter)
            return
        }
        val pattern = Regex("^.*[\\\\\"]+.*\$")
        if (pattern.matches(allString)) {
            restoreLastText()
            showToast(R.string.business_ah_kErrorIllegalCharacter)
        }
        val inputName = editText.text.toString()
        val byteLength = ByteUtil.stringToBytesWithCharset(inputName.trim(), charset).size
        if (byteLength > maxByteLength) {
            restoreLastText()
            showToast(R.string.business_ah_kErrorTextTooLong)
            return
        }
        // Enabled only for non-blank text longer than minLength bytes that differs from oldName;
        // that comparison uses the untrimmed text.
        button.isEnabled = inputName.trim().isNotEmpty() && byteLength > minLength && inputName != oldName
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Snapshot taken before every change so restoreLastText can undo a rejected edit.
        lastText = s.toString()
        if (lastText.isEmpty()) {
            button.isEnabled = false
        }
    }

    private fun restoreLastText() {
        // Detached during setText so the restore does not run this watcher again.
        editText.removeTextChangedListener(this)
        editText.setText(lastText)
        // 设置新的光标所在位置
        editText.setSelection(editText.length())
        editText.addTextChangedListener(this)
    }

    private fun showToast(message: Int) {
        ToastUtil(context, CommonToastType.WARN).show(context.getString(message))
    }
}
