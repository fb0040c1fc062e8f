/*
 * Input filter that caps text at a byte count in a chosen charset, GB2312 by default. It measures
 * the existing text without the span being replaced, then drops code points from the end of the
 * inserted text until the total fits. An optional listener is told what was inserted and what was
 * kept.
 */
package hik.pm.business.visualintercom.common.view;

import android.text.InputFilter;
import android.text.Spanned;

import hik.pm.tool.utils.ByteUtil;

public class MaxByteLengthFilter implements InputFilter {

    private int maxBytes;
    private String charset = "GB2312";
    private OnTextFilteredListener listener;

    public interface OnTextFilteredListener {
        void onTextFiltered(CharSequence source, CharSequence filtered);
    }

    public MaxByteLengthFilter(int maxBytes, OnTextFilteredListener listener) {
        this.maxBytes = maxBytes;
        this.listener = listener;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        // Measures dest without the span being replaced.
        int destLength = ByteUtil.stringToBytesWithCharset(dest.subSequence(0, dstart).toString()
                + dest.subSequence(dend, dest.length()).toString(), charset).length;
        boolean shouldFilter = false;
        String newSource = source.toString();
        // Trimming by code point keeps surrogate pairs whole; with a limit of 4, "ab" kept and
        // "cde" inserted, GB2312 leaves "cd".
        while (destLength + ByteUtil.stringToBytesWithCharset(newSource, charset).length > maxBytes) {
            newSource = newSource.substring(0, newSource.offsetByCodePoints(newSource.length(), -1));
            shouldFilter = true;
        }

        if (shouldFilter) {
            if (listener != null) {
                listener.onTextFiltered(source, newSource);
            }
            return newSource;
        } else {
            // Returning null accepts the input unchanged.
            return null;
        }
    }
}
