/*
 * Declares the views and view model for the card or remote-control settings binding. It holds a
 * title bar, a delete button and five setting rows as final references, and a bindable
 * CardOrRemoteControlSettingViewModel. The concrete subclass reads that model each time it
 * rebinds.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.viewmodel.expanddevice.CardOrRemoteControlSettingViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessIsahCardorremotecontrolSettingActivityBinding extends ViewDataBinding {
    @NonNull
    public final LSettingItem cardItem;

    @NonNull
    public final Button deleteButton;

    @NonNull
    public final LSettingItem enableItem;

    @NonNull
    public final LSettingItem remoteControlItem;

    @NonNull
    public final LSettingItem detailItem;

    @NonNull
    public final LSettingItem switchItem;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Protected so the subclass can read it in executeBindings. Callers change it only through
     * setViewModel.
     */
    @Bindable
    protected CardOrRemoteControlSettingViewModel viewModel;

    /**
     * The int goes to ViewDataBinding as the number of observables the subclass watches, which is
     * 9 here. Views are stored in parameter order, so the subclass must pass its bindings slots in
     * exactly this order.
     */
    protected BusinessIsahCardorremotecontrolSettingActivityBinding(Object obj, View view, int i, LSettingItem lSettingItem, Button button, LSettingItem lSettingItem2, LSettingItem lSettingItem3, LSettingItem lSettingItem4, LSettingItem lSettingItem5, TitleBar titleBar2) {
        super(obj, view, i);
        this.cardItem = lSettingItem;
        this.deleteButton = button;
        this.enableItem = lSettingItem2;
        this.remoteControlItem = lSettingItem3;
        this.detailItem = lSettingItem4;
        this.switchItem = lSettingItem5;
        this.titleBar = titleBar2;
    }

    /**
     * The subclass stores the model, sets its dirty bit and requests a rebind. A null model is
     * accepted; the rows then get null text, false visibility flags and GONE.
     */
    public abstract void setViewModel(@Nullable CardOrRemoteControlSettingViewModel cardOrRemoteControlSettingViewModel);
}
