/*
 * Abstract base for the settings screen binding: it holds the bindable SettingViewModel and final
 * references to the six views the implementation fills, and leaves setViewModel to the subclass.
 */
package hik.pm.business.combustiblegas.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.combustiblegas.viewmodel.SettingViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessSettingActivityBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected SettingViewModel mViewModel;
    @NonNull
    public final LSettingItem checkUpdateItem;
    @NonNull
    public final Button resetButton;
    @NonNull
    public final LSettingItem versionItem;
    @NonNull
    public final LSettingItem clearCacheItem;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tipText;

      /**
       * Stores the view references the subclass pulls from its bindings array; _localFieldCount is
       * the number of observable listener slots the subclass uses.
       */
      protected BusinessSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LSettingItem checkUpdateItem
      , Button resetButton
      , LSettingItem versionItem
      , LSettingItem clearCacheItem
      , TitleBar titleBar
      , TextView tipText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkUpdateItem = checkUpdateItem;
        this.resetButton = resetButton;
        this.versionItem = versionItem;
        this.clearCacheItem = clearCacheItem;
        this.titleBar = titleBar;
        this.tipText = tipText;
    }


    /**
     * The implementation stores the view model, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable SettingViewModel ViewModel);
}
