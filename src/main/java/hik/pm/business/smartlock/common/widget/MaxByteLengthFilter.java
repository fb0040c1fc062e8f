package hik.pm.business.smartlock.common.widget;

import android.text.InputFilter;
import android.text.Spanned;

import hik.pm.tool.utils.ByteUtil;

/**
 * Caps the total encoded length in GB2312, where a Chinese character takes two bytes and ASCII
 * takes one. The existing text, less any range being replaced, counts toward the limit.
 */
public class MaxByteLengthFilter implements InputFilter {
    private int maxByteLength;
    private String charsetName = "GB2312";
    private OnTextFilteredListener listener;

    public MaxByteLengthFilter(int maxByteLength, OnTextFilteredListener mListener){
        this.maxByteLength = maxByteLength;
        this.listener = mListener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int destLength = ByteUtil.stringToBytesWithCharset(dest.subSequence(0, dstart).toString()
                + dest.subSequence(dend, dest.length()).toString(), charsetName).length;
        String input = source.toString();
        boolean isFiltered = false;
        // Trims the inserted text one character at a time from its end. For example, with a limit
        // of 10 and 8 bytes already present, pasting two Chinese characters keeps only the first.
        while (ByteUtil.stringToBytesWithCharset(input, charsetName).length + destLength > maxByteLength){
            isFiltered = true;
            input = input.substring(0, input.offsetByCodePoints(input.length(), -1));
        }
        if (isFiltered){
            //需要注意：应该是直接返回过滤后的文本。如果在回调中进行直接过滤无法达到效果
            if (listener != null) {
                listener.onTextFiltered(source, input);
            }
            return input;
        }
        // null accepts the input unchanged.
        return null;
    }
    public interface OnTextFilteredListener{
        void onTextFiltered(CharSequence origin, CharSequence result);
    }
}
