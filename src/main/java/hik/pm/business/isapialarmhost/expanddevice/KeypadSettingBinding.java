/*
 * Declares the keypad settings screen: a title bar, a delete button and ten LSettingItem rows, all
 * final and set once by the constructor. It also holds the bindable KeypadSettingViewModel, which
 * a concrete subclass assigns through setViewModel; getViewModel returns the field as stored, null
 * until a setter call. The rows cover the device name, sub system enable and choice, buzzer, card
 * and armdisarm enables, and LED and lock settings with their enables.
 */
package hik.pm.business.isapialarmhost.expanddevice;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout business_isah_activity_keypad_setting.
 */
public abstract class KeypadSettingBinding extends ViewDataBinding {
    @NonNull
    public final hik.pm.widget.titlebar.TitleBar titleBar;

    @NonNull
    public final android.widget.Button deleteButton;

    @NonNull
    public final hik.pm.widget.settingview.LSettingItem deviceNameItem;

    @NonNull
    public final hik.pm.widget.settingview.LSettingItem subSystemEnableItem;

    @NonNull
    public final hik.pm.widget.settingview.LSettingItem subSystemItem;

    @NonNull
    public final hik.pm.widget.settingview.LSettingItem buzzerEnableItem;

    @NonNull
    public final hik.pm.widget.settingview.LSettingItem cardEnableItem;

    @NonNull
    public final hik.pm.widget.settingview.LSettingItem armdisarmEnableItem;

    @NonNull
    public final hik.pm.widget.settingview.LSettingItem ledSettingItem;

    @NonNull
    public final hik.pm.widget.settingview.LSettingItem ledEnableItem;

    @NonNull
    public final hik.pm.widget.settingview.LSettingItem lockSettingItem;

    @NonNull
    public final hik.pm.widget.settingview.LSettingItem lockEnableItem;

    /**
     * Null until setViewModel assigns it; getViewModel hands back this same reference.
     */
    @Bindable
    protected hik.pm.business.isapialarmhost.viewmodel.expanddevice.KeypadSettingViewModel mViewModel;

    /**
     * The twelve views arrive in the same order as the fields are declared, and each is stored
     * exactly once. _bindingComponent, _root and _localFieldCount go to ViewDataBinding before any
     * field is set.
     */
    protected KeypadSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            hik.pm.widget.titlebar.TitleBar titleBar,
            android.widget.Button deleteButton,
            hik.pm.widget.settingview.LSettingItem deviceNameItem,
            hik.pm.widget.settingview.LSettingItem subSystemEnableItem,
            hik.pm.widget.settingview.LSettingItem subSystemItem,
            hik.pm.widget.settingview.LSettingItem buzzerEnableItem,
            hik.pm.widget.settingview.LSettingItem cardEnableItem,
            hik.pm.widget.settingview.LSettingItem armdisarmEnableItem,
            hik.pm.widget.settingview.LSettingItem ledSettingItem,
            hik.pm.widget.settingview.LSettingItem ledEnableItem,
            hik.pm.widget.settingview.LSettingItem lockSettingItem,
            hik.pm.widget.settingview.LSettingItem lockEnableItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.deleteButton = deleteButton;
        this.deviceNameItem = deviceNameItem;
        this.subSystemEnableItem = subSystemEnableItem;
        this.subSystemItem = subSystemItem;
        this.buzzerEnableItem = buzzerEnableItem;
        this.cardEnableItem = cardEnableItem;
        this.armdisarmEnableItem = armdisarmEnableItem;
        this.ledSettingItem = ledSettingItem;
        this.ledEnableItem = ledEnableItem;
        this.lockSettingItem = lockSettingItem;
        this.lockEnableItem = lockEnableItem;
    }

    /**
     * Abstract, so storing the model and scheduling any rebind are left to the concrete subclass.
     */
    public abstract void setViewModel(@Nullable hik.pm.business.isapialarmhost.viewmodel.expanddevice.KeypadSettingViewModel viewModel);

    @Nullable
    public hik.pm.business.isapialarmhost.viewmodel.expanddevice.KeypadSettingViewModel getViewModel() {
        return mViewModel;
    }
}
