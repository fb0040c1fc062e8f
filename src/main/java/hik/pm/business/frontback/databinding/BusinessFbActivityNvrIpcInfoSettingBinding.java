/*
 * Holds final references to an NVR IPC info-setting layout's two setting items and title bar for a
 * concrete subclass; it declares no bindable variable.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessFbActivityNvrIpcInfoSettingBinding extends ViewDataBinding {
    @NonNull
    public final LSettingItem firstItem;
    @NonNull
    public final LSettingItem secondItem;
    @NonNull
    public final TitleBar titleBar;

    /**
     * Assigns each view once; _localFieldCount goes to ViewDataBinding as the number of observable
     * slots.
     */
    protected BusinessFbActivityNvrIpcInfoSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LSettingItem firstItem
            , LSettingItem secondItem
            , TitleBar titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.titleBar = titleBar;
    }
}
