/*
 * Input filter that caps a text field's content at a byte count in a chosen charset, GB2312 unless
 * setCharsetName changes it. For each edit it measures the text that remains, trims the inserted
 * text from its end until both fit, and reports any trim to the listener.
 */
package hik.pm.business.isapialarmhost.common;

import android.text.InputFilter;
import android.text.Spanned;

import hik.pm.tool.utils.ByteUtil;

public class MaxByteLengthFilter implements InputFilter {
    private int maxByteLength;
    private String charsetName;
    private OnTextFilteredListener listener;

    public MaxByteLengthFilter(int maxByteLength, OnTextFilteredListener listener) {
        charsetName = "GB2312";
        this.maxByteLength = maxByteLength;
        this.listener = listener;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        boolean filterFlag = false;
        // The current text is counted without the span that the input replaces.
        int currentByteLength = ByteUtil.stringToBytesWithCharset(dest.subSequence(0, dstart).toString()
                + dest.subSequence(dend, dest.length()).toString(), charsetName).length;
        String str = source.toString();

        // Example with a limit of 10 and 8 bytes kept: inserting "中文", 4 bytes in GB2312, gives
        // 12, so '文' is dropped, 10 fits, and "中" is inserted.
        while (ByteUtil.stringToBytesWithCharset(str, charsetName).length + currentByteLength > maxByteLength) {
            // Removes one code point at a time, so a surrogate pair is never split.
            str = str.substring(0, str.offsetByCodePoints(str.length(), -1));
            filterFlag = true;
        }

        // Returning null tells Android to accept the original source, spans included. A trimmed
        // result is plain text without them.
        if (!filterFlag) return null;

        if (listener != null) {
            listener.onTextFiltered(source, str);
        }
        return str;
    }


    public interface OnTextFilteredListener {
        void onTextFiltered(CharSequence originalText, CharSequence filterredText);
    }
}
