/*
 * Holds typed references to the views of the defence plan item layout and the view model they
 * display, while the subclass does the actual binding. Callers get an instance from one of the
 * static inflate methods, which load the layout resource and return its binding. They then pass a
 * DefencePlanItemViewModel to setViewModel so the row's text is filled on the next rebind.
 */
package hik.pm.business.frontback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.frontback.R;
import hik.pm.business.frontback.device.viewmodel.DefencePlanItemViewModel;

public abstract class DefencePlanItemBinding extends ViewDataBinding {
    /**
     * Filled once by the subclass constructor from the view mapped by id, and touched by no
     * binding expression, so callers set its image or listeners themselves.
     */
    @NonNull
    public final ImageView planIcon;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Marked Bindable so that the notifyPropertyChanged(BR.viewModel) call in the subclass setter
     * reaches property observers; only that setter writes it.
     */
    @Bindable
    protected DefencePlanItemViewModel viewModel;

    protected DefencePlanItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView planIcon, ImageView moreButton, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.planIcon = planIcon;
        this.moreButton = moreButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Implementations store the model, mark it dirty and queue a rebind; null is accepted and
     * leaves both texts bound to null strings.
     */
    public abstract void setViewModel(@Nullable DefencePlanItemViewModel viewModel);

    @NonNull
    public static DefencePlanItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which is whatever was last set as
        // the process-wide default and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DefencePlanItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates business_fb_defence_plan_item and, when attachToRoot is true, adds the new view
        // to root; the returned binding's type follows from that layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.business_fb_defence_plan_item, root, attachToRoot, component);
    }
}
