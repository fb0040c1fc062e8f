/*
 * Blocks emoji and similar symbols as they are typed: if any inserted character is a surrogate or
 * an OTHER_SYMBOL, the whole inserted chunk is dropped.
 */
package hik.pm.business.sinstaller.ui.user.utils

import android.text.InputFilter
import android.text.Spanned

class EmojiInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        var i = start
        while (i < end) {
            val type: Int = Character.getType(source[i])
            // Characters outside the BMP arrive as surrogate pairs, so testing each char catches
            // them. Returning "" replaces the whole range with nothing.
            if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                return ""
            }
            i++
        }
        // null tells InputFilter to keep the source as typed.
        return null
    }
}
