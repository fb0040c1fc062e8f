/*
 * Abstract data-binding base for the wireless receiver screen. It holds the list view and title
 * bar supplied by the layout, plus a bindable view model. The generated subclass passes those
 * views into the constructor and implements setViewModel and all binding logic.
 */
package hik.pm.service.adddevice.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.adddevice.presentation.WirelessReceiverViewModel;
import hik.pm.widget.titlebar.TitleBar;

public abstract class ServiceAdActivityWirelessReceiverBinding extends ViewDataBinding {
    @NonNull
    public final ListView listView;
    @NonNull
    public final TitleBar titleBar;
    @Bindable
    protected WirelessReceiverViewModel viewModel;

    protected ServiceAdActivityWirelessReceiverBinding(Object _bindingComponent, View _root, int _localFieldCount, ListView listView, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable WirelessReceiverViewModel viewModel);
}
