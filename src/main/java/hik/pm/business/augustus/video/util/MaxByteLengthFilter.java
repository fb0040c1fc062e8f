/*
 * An InputFilter that limits text to a byte count in a given charset. It trims the inserted text
 * one character at a time from the end until the kept text plus the insert fits. When text is
 * trimmed, the listener gets the original and the kept text.
 */
package hik.pm.business.augustus.video.util;

import android.text.InputFilter;
import android.text.Spanned;

import hik.pm.tool.utils.ByteUtil;

/**
 * 按指定字符集的字节长度限制输入内容
 */

public class MaxByteLengthFilter implements InputFilter {
    private int maxByteLength;
    private OnTextFilteredListener listener;
    private String charset;

    /**
     * Example with UTF-8 and max 10: dest "abcdefgh" is 8 bytes, and inserting a 3-byte character
     * makes 11, so it is dropped and "" is returned.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Counts dest without the dstart..dend range being replaced.
        int destLengthInBytes = ByteUtil.stringToBytesWithCharset(dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString(), charset).length;
        String result = source.toString();
        boolean changed = false;

        // Each pass re-encodes the whole candidate, so a multi-byte character is removed as a
        // unit.
        while(destLengthInBytes + ByteUtil.stringToBytesWithCharset(result,charset).length > maxByteLength) {
            result = result.substring(0, result.length() - 1);
            changed = true;
        }

        if (changed) {
            if(listener != null) {
                listener.onTextFiltered(source, result);
            }

            return result;
        }

        // Returning null tells the framework to accept the source unchanged.
        return null;
    }

    public interface OnTextFilteredListener {
        void onTextFiltered(CharSequence originText, CharSequence newText);
    }
}
