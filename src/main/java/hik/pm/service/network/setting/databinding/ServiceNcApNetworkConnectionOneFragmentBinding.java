/*
 * Abstract data-binding base for the first step. The constructor stores views already found in the
 * inflated root as final non-null fields and passes the binding component, root and local field
 * count on to ViewDataBinding. The view model lives in a protected @Bindable field filled by the
 * subclass's setViewModel, whose parameter accepts null.
 */
package hik.pm.service.network.setting.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkViewModel;
import hik.pm.service.network.setting.ui.widget.SmoothCheckBox;

/**
 * Views of the first connection step (service_nc_ap_network_connection_one_fragment), in the order
 * its Impl hands them in.
 */
public abstract class ServiceNcApNetworkConnectionOneFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SmoothCheckBox checkbox;

  @NonNull
  public final Button connectButton;

  @NonNull
  public final LinearLayout netWorkPoint;

  @NonNull
  public final TextView passwordText;

  @NonNull
  public final TextView ssidText;

  @NonNull
  public final TextView tipText;

  /**
   * Null until setViewModel is called, because the constructor does not take it.
   */
  @Bindable
  protected DeviceConnectNetworkViewModel viewModel;

  /**
   * The parameter order is the contract with the subclass. Swapping two same-typed views, such as
   * the three TextViews, would still compile and bind the wrong widgets.
   */
  protected ServiceNcApNetworkConnectionOneFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmoothCheckBox checkbox, Button connectButton, LinearLayout netWorkPoint,
      TextView passwordText, TextView ssidText, TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.connectButton = connectButton;
    this.netWorkPoint = netWorkPoint;
    this.passwordText = passwordText;
    this.ssidText = ssidText;
    this.tipText = tipText;
  }

  public abstract void setViewModel(@Nullable DeviceConnectNetworkViewModel viewModel);
}
