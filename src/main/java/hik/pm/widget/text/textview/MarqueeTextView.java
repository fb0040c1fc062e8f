/*
 * Single-line text view that scrolls its text as a marquee without end; a repeat limit of -1 means
 * no limit.
 */
package hik.pm.widget.text.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    public MarqueeTextView(final Context context) {
        this(context, null);
    }

    public MarqueeTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(final Context context,
                           final AttributeSet attrs,
                           final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarquee();
    }

    private void initMarquee() {
        //单行显示
        this.setSingleLine(true);
        //设置走马灯
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        //设置重复滚动的次数
        this.setMarqueeRepeatLimit(-1);
    }

    /**
     * TextView scrolls a marquee only while it is focused or selected, so always reporting focus
     * keeps the text scrolling without real input focus.
     */
    @Override
    public boolean isFocused() {
        //返回true
        return true;
    }
}
