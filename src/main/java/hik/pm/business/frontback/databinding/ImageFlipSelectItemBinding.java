/*
 * Holds typed references to the two text views and the icon of the image flip option row, along
 * with the view model they show; the subclass performs the binding. Callers obtain it through the
 * static inflate methods, which load the layout resource. They then call setViewModel with an
 * ImageFlipSelectItemViewModel so its texts and selection state are applied on the next rebind.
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
import hik.pm.business.frontback.device.viewmodel.ImageFlipSelectItemViewModel;

public abstract class ImageFlipSelectItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ImageView flipIcon;

    /**
     * Bindable so that notifyPropertyChanged(BR.viewModel) from the subclass setter reaches
     * observers; only that setter assigns it.
     */
    @Bindable
    protected ImageFlipSelectItemViewModel viewModel;

    protected ImageFlipSelectItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView firstText, TextView secondText, ImageView flipIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.flipIcon = flipIcon;
    }

    /**
     * Implementations store the model, set the dirty bit and queue a rebind, so the views update
     * on the next frame and not during the call.
     */
    public abstract void setViewModel(@Nullable ImageFlipSelectItemViewModel viewModel);

    @NonNull
    public static ImageFlipSelectItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which may be null if none has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ImageFlipSelectItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates business_fb_image_flip_select_item, and adds it to root only when attachToRoot
        // is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.business_fb_image_flip_select_item, root, attachToRoot, component);
    }
}
