/*
 * A TextView styled once in its constructor as a centered badge with 11sp white text over a red
 * GradientDrawable. setStrokeWidth adds a white outline whose width is given in pixels.
 */
package hik.pm.widget.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A round red badge: a dot, or a count in white text, with an optional white ring.
 */
public class MsgView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTextSize(11);
        background.setColor(0xFFF44336);
        // A 100dp corner radius is far more than half the height of a small badge, so its ends are
        // fully rounded: a circle when it is square, a pill when it holds longer text.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    public void setStrokeWidth(int strokeWidth) {
        background.setStroke(strokeWidth, 0xFFFFFFFF);
    }
}
