/*
 * Declares the icon, name text and root container of the device-type list item layout, plus one
 * bindable SelectDeviceViewModel that a subclass binds. The constructor only stores the views it
 * is given. Unlike the other bindings here, it also exposes a getter, so code holding the binding
 * can read back the model last set.
 */
package hik.pm.service.scanner.device.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.scanner.device.dialog.SelectDeviceViewModel;

public abstract class ServiceSdSelectDeviceTypeItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout root;

  @Bindable
  protected SelectDeviceViewModel selectDeviceViewModel;

  protected ServiceSdSelectDeviceTypeItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView nameText, LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.nameText = nameText;
    this.root = root;
  }

  @Nullable
  public SelectDeviceViewModel getSelectDeviceViewModel() {
    // Returns null until a model has been set.
    return selectDeviceViewModel;
  }

  /**
   * Implementations must accept null as a value.
   */
  public abstract void setSelectDeviceViewModel(@Nullable SelectDeviceViewModel selectDeviceViewModel);
}
