/*
 * Exposes the device-type list item's icon, name text and root layout, plus two bindable models.
 * The item model handles clicks and the device-add model supplies the name and icon type. The
 * subclass wires the views and implements both setters.
 */
package hik.pm.service.adddevice.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.adddevice.presentation.scanner.SelectDeviceItemViewModel;
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel;

public abstract class ServiceAdSelectDeviceTypeItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView typeIcon;

    /**
     * Read at click time by the implementation's click callback, which calls onAddClick on it.
     */
    @Bindable
    protected SelectDeviceItemViewModel mItemViewModel;

    /**
     * Its getDeviceName and getDeviceType values feed the name text and the icon.
     */
    @Bindable
    protected DeviceAddViewModel mDeviceAddViewModel;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The three views are kept in fixed final fields. The root layout is one of them because it
     * carries the click listener.
     */
    protected ServiceAdSelectDeviceTypeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView typeIcon
        , TextView nameText
        , LinearLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.typeIcon = typeIcon;
        this.nameText = nameText;
        this.rootLayout = rootLayout;
    }

    /**
     * Each setter stores the model, raises its own dirty bit and schedules a rebind; null clears
     * the model.
     */
    public abstract void setItemViewModel(@Nullable SelectDeviceItemViewModel ItemViewModel);

    public abstract void setDeviceAddViewModel(@Nullable DeviceAddViewModel DeviceAddViewModel);

}
