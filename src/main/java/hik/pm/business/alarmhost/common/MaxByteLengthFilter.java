/*
 * Limits editable text to maxBytes in a settable charset, GB2312 by default. filter counts the
 * bytes of the text kept around the edit and drops chars from the end of the incoming text until
 * the sum fits. It then reports the original and shortened text to the optional listener, and
 * returning null keeps the input unchanged.
 */
package hik.pm.business.alarmhost.common;

import android.text.InputFilter;
import android.text.Spanned;

import hik.pm.tool.utils.ByteUtil;

public class MaxByteLengthFilter implements InputFilter {

    private int maxBytes;
    private String charset = "GB2312";
    private OnTextFilteredListener listener;

    public MaxByteLengthFilter(int maxBytes, OnTextFilteredListener listener) {
        this.maxBytes = maxBytes;
        this.listener = listener;
    }

    /**
     * Takes effect from the next filter call, and text already entered is not measured again.
     */
    public void setCharset(String charset){
        this.charset = charset;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // dest is counted without the dstart..dend span being replaced. The whole of
        // source is used.
        String keptDest = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        byte[] destBytes = ByteUtil.stringToBytesWithCharset(keptDest, charset);
        int destByteLength = destBytes.length;
        String content = source.toString();
        boolean filtered = false;
        // One UTF-16 char is removed per step. Example: with maxBytes 10, 6 kept bytes and three
        // 2-byte chars sum to 12, so one char goes and 6 + 4 = 10 fits.
        while(ByteUtil.stringToBytesWithCharset(content, charset).length + destByteLength > maxBytes){
            content = content.substring(0, content.length() - 1);
            filtered = true;
        }
        if (filtered){
            if (listener != null){
                listener.onTextFiltered(source, content);
            }
            return content;
        }
        return null;
    }
    public interface OnTextFilteredListener{
        void onTextFiltered(CharSequence source, CharSequence result);
    }
}
