/*
 * Stand-in for androidx.databinding.adapters.SeekBarBindingAdapter of the data-binding adapters
 * library, which is not served: sets a SeekBar's progress from a binding expression.
 */
package androidx.databinding.adapters;

import android.widget.SeekBar;

public class SeekBarBindingAdapter {

    public static void setProgress(SeekBar view, int progress) {
        if (progress != view.getProgress()) {
            view.setProgress(progress);
        }
    }
}
