/*
 * A TextView that always reports itself as focused, so a marquee set on it keeps scrolling even
 * when another view holds real focus.
 */
package hik.pm.business.augustus.video.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 持续的跑马灯效果
 */
public class AlwaysMarqueeTextView extends TextView {
    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView runs marquee scrolling only for a focused or selected view, so returning true here
     * keeps the text scrolling at all times.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
