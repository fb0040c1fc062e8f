package hik.pm.business.sinstaller.ui.project.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * Updates this view's selected state from [method] whenever the text of [et] changes.
 */
fun TextView.enable(et: TextView, method: () -> Boolean) {
    // Each call adds another listener to et. The selected state is not set until et's text first
    // changes.
    et.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            isSelected = method()
        }
    })
}
