/*
 * Builds a loading toast whose custom view is an inflated frame holding a MaterialProgress,
 * colored with the library's bar color. It never calls timeOutByDefault, so nothing in this class
 * dismisses it.
 */
package hik.pm.widget.sweettoast.preset;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import hik.pm.widget.sweettoast.MaterialProgress;
import hik.pm.widget.sweettoast.R;
import hik.pm.widget.sweettoast.SweetToast;

/**
 * A loading toast: a turning progress ring above its title, shown until the caller dismisses it.
 */
public class MaterialLoadingSweetToast extends SweetToast {

    public MaterialLoadingSweetToast(Context context) {
        super(context);
        FrameLayout frame = (FrameLayout) View.inflate(context, R.layout.widget_st_material_progress_frame, null);
        MaterialProgress progress = frame.findViewById(R.id.material_progress);
        progress.setHighlightColor(ContextCompat.getColor(context, R.color.widget_st_material_progress_bar_color));
        // Color 0 is fully transparent, so only the turning arc shows, with no ring behind it.
        progress.setBarBgColor(0);
        setCustomView(frame);
    }
}
