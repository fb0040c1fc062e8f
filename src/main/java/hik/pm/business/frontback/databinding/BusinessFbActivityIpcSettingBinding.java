/*
 * Holds the view references and the view-model slot for an IPC settings screen: seventeen views,
 * eight of them LSettingItem rows, plus a title bar, an image, text, divider and layout views.
 * Being abstract, it is used through a subclass, which must pass every view to the constructor and
 * implement setViewModel. Each view field is public and final and is assigned exactly once.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.frontback.device.viewmodel.IpcSettingViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessFbActivityIpcSettingBinding extends ViewDataBinding {

    /**
     * Protected, so only subclasses or this package can assign it. Outside callers set the model
     * through setViewModel.
     */
    @Bindable
    protected IpcSettingViewModel mViewModel;
    @NonNull

    public final LSettingItem deviceNameItem;

    @NonNull
    public final TextView ipcNameText;

    @NonNull
    public final LSettingItem ipcAddressItem;

    @NonNull
    public final ImageView ipcImageView;

    @NonNull
    public final LSettingItem ipcPortItem;

    @NonNull
    public final LSettingItem ipcProtocolItem;

    @NonNull
    public final TextView ipcStatusText;

    @NonNull
    public final LSettingItem ipcChannelItem;

    @NonNull
    public final LinearLayout ipcInfoLayout;

    @NonNull
    public final ConstraintLayout ipcContainerLayout;

    @NonNull
    public final LSettingItem ipcUserItem;

    @NonNull
    public final TextView ipcUserText;

    /**
     * Typed as a plain View, so only View methods such as setVisibility apply to it without a
     * cast.
     */
    @NonNull
    public final View ipcDividerView;

    @NonNull
    public final TextView ipcHintText;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final LSettingItem ipcTailItem;

    @NonNull
    public final LSettingItem ipcExtraItem;

    /**
     * _localFieldCount goes to ViewDataBinding to size the listener slots a subclass can register.
     * The seventeen views are stored exactly in the order given, so arguments must follow this
     * parameter list.
     */
    protected BusinessFbActivityIpcSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
                                                  , LSettingItem deviceNameItem, TextView ipcNameText, LSettingItem ipcAddressItem, ImageView ipcImageView, LSettingItem ipcPortItem, LSettingItem ipcProtocolItem, TextView ipcStatusText, LSettingItem ipcChannelItem, LinearLayout ipcInfoLayout, ConstraintLayout ipcContainerLayout, LSettingItem ipcUserItem, TextView ipcUserText, View ipcDividerView, TextView ipcHintText, TitleBar titleBar, LSettingItem ipcTailItem, LSettingItem ipcExtraItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceNameItem = deviceNameItem;
        this.ipcNameText = ipcNameText;
        this.ipcAddressItem = ipcAddressItem;
        this.ipcImageView = ipcImageView;
        this.ipcPortItem = ipcPortItem;
        this.ipcProtocolItem = ipcProtocolItem;
        this.ipcStatusText = ipcStatusText;
        this.ipcChannelItem = ipcChannelItem;
        this.ipcInfoLayout = ipcInfoLayout;
        this.ipcContainerLayout = ipcContainerLayout;
        this.ipcUserItem = ipcUserItem;
        this.ipcUserText = ipcUserText;
        this.ipcDividerView = ipcDividerView;
        this.ipcHintText = ipcHintText;
        this.titleBar = titleBar;
        this.ipcTailItem = ipcTailItem;
        this.ipcExtraItem = ipcExtraItem;
    }

    /**
     * Takes the model to bind, and null is allowed per the annotation.
     */
    public abstract void setViewModel(@Nullable IpcSettingViewModel viewModel);
}
