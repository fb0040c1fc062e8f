/*
 * Abstract binding for a section header row: it holds the one header text view that the
 * implementation passes in, and the bindable view model that subclasses store and rebind in
 * setViewModel. The getter returns whatever was last set, which may be null.
 */
package hik.pm.service.scanner.device.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.scanner.device.dialog.SelectDeviceViewModel;

/**
 * Binding for a section title row of the device type list.
 */
public abstract class ServiceSdSelectDviceHeadItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView headText;

  @Bindable
  protected SelectDeviceViewModel viewModel;

  protected ServiceSdSelectDviceHeadItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView headText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headText = headText;
  }

  @Nullable
  public SelectDeviceViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable SelectDeviceViewModel viewModel);
}
