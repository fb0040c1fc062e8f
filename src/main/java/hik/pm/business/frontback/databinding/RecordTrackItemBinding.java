/*
 * Holds typed references to the label and status icon of the record track item layout, along with
 * the view model they show; the subclass performs the binding. Callers inflate it with the static
 * methods. They then pass a RecordModeItemViewModel to setViewModel so the label and the selection
 * mark are applied on the next rebind.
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
import hik.pm.business.frontback.device.viewmodel.RecordModeItemViewModel;

public abstract class RecordTrackItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelText;

    @NonNull
    public final ImageView statusIcon;

    /**
     * Bindable so that notifyPropertyChanged(BR.viewModel) from the subclass setter reaches
     * observers; only that setter assigns it.
     */
    @Bindable
    protected RecordModeItemViewModel viewModel;

    protected RecordTrackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView labelText, ImageView statusIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.statusIcon = statusIcon;
    }

    /**
     * Implementations store the model, set the dirty bit and queue a rebind rather than updating
     * views during the call.
     */
    public abstract void setViewModel(@Nullable RecordModeItemViewModel viewModel);

    @NonNull
    public static RecordTrackItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecordTrackItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates business_fb_record_track_item, adding it to root only when attachToRoot is
        // true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.business_fb_record_track_item, root, attachToRoot, component);
    }
}
