/*
 * A TextView subclass whose constructors all end in an init call; init is empty, so the view
 * behaves like a plain TextView.
 */
package hik.pm.widget.augustus.window.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Reached exactly once per instance, because the two shorter constructors chain into the
     * three-argument one.
     */
    private void init() {
    }
}
