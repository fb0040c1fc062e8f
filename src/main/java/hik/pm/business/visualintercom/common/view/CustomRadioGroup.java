/*
 * A RadioGroup that can enable or disable itself and its buttons in one call.
 */
package hik.pm.business.visualintercom.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/** A RadioGroup whose buttons can be enabled or disabled together. */
public class CustomRadioGroup extends RadioGroup {
    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnable(boolean enable) {
        setEnabled(enable);
        // Only direct children change; views nested inside a child keep their state.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enable);
        }
    }
}
