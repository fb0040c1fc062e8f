/*
 * Limits editable text to maxBytes UTF-8 bytes. filter measures the text that will remain around
 * the edit and trims the incoming text one code point at a time from its end until the total fits.
 * It then passes the original and trimmed text to the optional listener.
 */
package hik.pm.business.accesscontrol.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

public class MaxByteLengthFilter implements InputFilter {
    private int maxBytes;
    private OnTextFilteredListener listener;

    public MaxByteLengthFilter(int maxBytes, OnTextFilteredListener listener) {
        this.maxBytes = maxBytes;
        this.listener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            int destByteLength = (dest.subSequence(0, dstart).toString()
                    + dest.subSequence(dend, dest.length()).toString()).getBytes("UTF-8").length;
            String content = source.toString();
            boolean filtered = false;
            // Example with maxBytes 10: kept dest of 4 ASCII bytes plus a source of three 3-byte
            // chars gives 13, so one char is dropped and 4 + 6 = 10 fits. Removing whole code
            // points keeps surrogate pairs intact.
            while(content.getBytes("UTF-8").length + destByteLength > maxBytes){
                content = content.substring(0, content.offsetByCodePoints(content.length(), -1));
                filtered = true;
            }
            if (filtered){
                if (listener != null){
                    listener.onTextFiltered(source, content);
                }
                return content;
            }
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        // Returning null tells the framework to keep source unchanged, which also happens when
        // UTF-8 encoding throws.
        return null;
    }
    public interface OnTextFilteredListener{
        void onTextFiltered(CharSequence source, CharSequence result);
    }
}
