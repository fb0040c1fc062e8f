/*
 * Checks a name field on every edit and enables a confirm button only for acceptable text. The
 * text before each edit is saved; after the edit, text that fails the GB2312 checks, contains a
 * forbidden character or is too long in bytes is rolled back and a warning toast is shown.
 */
package hik.pm.business.isapialarmhost.common

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import hik.pm.business.isapialarmhost.R
import hik.pm.tool.utils.ByteUtil
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil

class InputTextWatcher(private val context: Context, private val oldName: String, private val editText: EditText, private val button: Button) : TextWatcher {
    private var minLength = 0
    /**
     * Limits are counted in bytes of the trimmed text encoded in charset, not in characters.
     */
    private var maxLength = 32
    private var charset = "GB2312"
    private var previousText: String = ""

    fun setMinLength(length: Int) {
        minLength = length
    }

    fun setMaxLength(length: Int) {
        maxLength = length
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Snapshot taken before every edit; restorePreviousText puts it back when the new text is
        // rejected.
        previousText = s.toString()
        if (previousText.isNullOrEmpty()) {
            button.isEnabled = false
        }
    }

    override fun afterTextChanged(s: Editable?) {

        val str = s.toString()

        if (!GB2312.isGb2312(str) || !GB2312.isGb2312Encodable(str)) {
            restorePreviousText()
            showToast(R.string.business_isah_kErrorIllegalCharacter)
            return
        }
        // Backslashes and double quotes are not allowed
        if (str.matches("^.*[\\\\\"]+.*$".toRegex())) {
            restorePreviousText()
            showToast(R.string.business_isah_kErrorIllegalCharacter)
        }

        val textString = editText.text.toString()
        // A Chinese character takes two bytes in GB2312, so a three-character Chinese name counts
        // as 6 against the default maxLength of 32.
        val realLength = ByteUtil.stringToBytesWithCharset(textString.trim(), charset).size
        if (realLength > maxLength) {
            restorePreviousText()
            showToast(R.string.business_isah_kErrorTextTooLong)
        } else if (textString.trim().isNotEmpty() && realLength > minLength && textString != oldName) {
            button.isEnabled = true
        } else {
            button.isEnabled = false
        }
    }

    private fun restorePreviousText() {
        // The watcher is detached while the text is replaced so that setText does not fire
        // afterTextChanged again on itself, then the cursor is moved to the end.
        editText.removeTextChangedListener(this)
        editText.setText(previousText)
        editText.setSelection(editText.length())
        editText.addTextChangedListener(this)
    }

    private fun showToast(resId: Int) {
        ToastUtil(context, CommonToastType.WARN).show(context.getString(resId))
    }

}
