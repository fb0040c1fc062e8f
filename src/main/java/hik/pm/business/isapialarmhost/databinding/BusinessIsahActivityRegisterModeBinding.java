/*
 * Base binding for the register-mode screen: keeps final references to an action button, a title
 * bar and two LSettingItem rows, plus the bindable RegisterModeViewModel the concrete binding
 * reads. Views are set once in the constructor; setViewModel is left to the subclass, which
 * records the model and schedules a rebind.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.viewmodel.alarmhost.RegisterModeViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessIsahActivityRegisterModeBinding extends ViewDataBinding{
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LSettingItem firstSettingItem;

  @NonNull
  public final LSettingItem secondSettingItem;

  /**
   * Null until setViewModel is called; the subclass then shows empty texts and a disabled button.
   */
  @Bindable
  protected RegisterModeViewModel registerModeViewModel;

  protected BusinessIsahActivityRegisterModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button actionButton, TitleBar titleBar, LSettingItem firstSettingItem,
      LSettingItem secondSettingItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.titleBar = titleBar;
    this.firstSettingItem = firstSettingItem;
    this.secondSettingItem = secondSettingItem;
  }

  public abstract void setViewModel(@Nullable RegisterModeViewModel viewModel);
}
