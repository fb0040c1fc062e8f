/*
 * Declares the view fields of the project progress item: a CircleProgressBar, a divider line and
 * two text views for normal and abnormal counts. The constructor stores them, and a concrete
 * subclass calls it after locating the views.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.sinstaller.ui.home.widget.CircleProgressBar;

public abstract class BusinessInstallerFragmentHomeItemProjectBinding extends ViewDataBinding {

    @NonNull
    public final CircleProgressBar circleBar;

    @NonNull
    public final View lineView;

    @NonNull
    public final TextView tvNormal;

    @NonNull
    public final TextView tvAbnormal;

    /**
     * tvAbnormal comes before tvNormal in the parameters, the reverse of the field order, so
     * callers must pass them in this sequence.
     */
    protected BusinessInstallerFragmentHomeItemProjectBinding(Object bindingComponent, View root, int localFieldCount, CircleProgressBar circleBar, View lineView, TextView tvAbnormal, TextView tvNormal) {
        super(bindingComponent, root, localFieldCount);
        this.circleBar = circleBar;
        this.lineView = lineView;
        this.tvNormal = tvNormal;
        this.tvAbnormal = tvAbnormal;
    }
}
