/*
 * A text watcher that, on each text change, sets the view's selected state to the current result
 * of the condition.
 */
package hik.pm.tool.utils.common

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class EnableTextWatcher(
        private val view: TextView,
        private val condition: () -> Boolean
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Uses isSelected rather than isEnabled, so the view stays clickable whatever the
        // condition returns.
        view.isSelected = condition()
    }

}
