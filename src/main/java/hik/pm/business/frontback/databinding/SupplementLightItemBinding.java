/*
 * Holds typed references to the container, light icon and name text of the supplement light item
 * layout, along with the view model they show; the subclass binds these and several private views.
 * Callers inflate it with the static methods. They then pass a SupplementLightItemViewModel to
 * setViewModel so icons, texts and visibilities are applied on the next rebind.
 */
package hik.pm.business.frontback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.frontback.R;
import hik.pm.business.frontback.device.viewmodel.SupplementLightItemViewModel;

public abstract class SupplementLightItemBinding extends ViewDataBinding {
    /**
     * Public handle on the container, whose visibility the subclass drives from the model's
     * highlighted state.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView lightIcon;

    @NonNull
    public final TextView nameText;

    /**
     * Bindable so that notifyPropertyChanged(BR.viewModel) from the subclass setter reaches
     * observers; only that setter writes it.
     */
    @Bindable
    protected SupplementLightItemViewModel viewModel;

    protected SupplementLightItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout container, ImageView lightIcon, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.lightIcon = lightIcon;
        this.nameText = nameText;
    }

    /**
     * Implementations store the model, set the dirty bit and queue a rebind; the views change
     * later, in executeBindings.
     */
    public abstract void setViewModel(@Nullable SupplementLightItemViewModel viewModel);

    @NonNull
    public static SupplementLightItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SupplementLightItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates business_fb_supplement_light_item, adding it to root only when attachToRoot is
        // true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.business_fb_supplement_light_item, root, attachToRoot, component);
    }
}
