/*
 * Stand-in for androidx.databinding.adapters.CompoundButtonBindingAdapter of the data-binding
 * adapters library, which is not served: sets a switch or check box from a binding expression.
 */
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {

    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
