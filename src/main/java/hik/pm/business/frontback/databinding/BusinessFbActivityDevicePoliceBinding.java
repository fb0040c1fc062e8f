/*
 * Declares the abstract binding for a screen with a title bar and three setting rows. Each view is
 * held as a public final field so callers reach it without a lookup. A subclass supplies the
 * views, and this type stores them and passes the binding component, root and observed-field count
 * up to ViewDataBinding.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessFbActivityDevicePoliceBinding extends ViewDataBinding {
  @NonNull
  public final LSettingItem deviceAreaItem;

  @NonNull
  public final LSettingItem deviceMoveItem;

  @NonNull
  public final LSettingItem devicePirItem;

  @NonNull
  public final TitleBar titleBar;

  protected BusinessFbActivityDevicePoliceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LSettingItem deviceAreaItem, LSettingItem deviceMoveItem,
      LSettingItem devicePirItem, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceAreaItem = deviceAreaItem;
    this.deviceMoveItem = deviceMoveItem;
    this.devicePirItem = devicePirItem;
    this.titleBar = titleBar;
  }
}
