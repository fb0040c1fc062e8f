/*
 * Abstract data-binding base for the Wi-Fi entry step. It keeps the layout's views as final
 * non-null fields set once by the constructor, and keeps a @Bindable DeviceConnectNetworkViewModel
 * that the subclass's setViewModel fills and that may be null.
 */
package hik.pm.service.network.setting.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkViewModel;

/**
 * Views of the Wi-Fi entry step (service_nc_ap_network_connection_two_fragment), in the order its
 * Impl hands them in.
 */
public abstract class ServiceNcApNetworkConnectionTwoFragmentBinding extends ViewDataBinding {
  /**
   * The confirm and pre-confirm controls are LinearLayouts, each with its own TextView field
   * alongside.
   */
  @NonNull
  public final LinearLayout confirmBtn;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final LinearLayout preConfirm;

  @NonNull
  public final TextView preTv;

  @NonNull
  public final TextView switchNetworkTv;

  @NonNull
  public final ImageView switchPassworkIv;

  @NonNull
  public final TextInputEditText ssidEdit;

  @NonNull
  public final TextInputEditText passwordEdit;

  /**
   * Null until setViewModel is called, because the constructor does not take it.
   */
  @Bindable
  protected DeviceConnectNetworkViewModel viewModel;

  /**
   * Three TextViews, two LinearLayouts and two TextInputEditTexts share types. An argument swapped
   * between them would still compile and bind the wrong widget, so the order has to match the
   * subclass call exactly.
   */
  protected ServiceNcApNetworkConnectionTwoFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout confirmBtn, TextView confirmTv, LinearLayout preConfirm,
      TextView preTv, TextView switchNetworkTv, ImageView switchPassworkIv,
      TextInputEditText ssidEdit, TextInputEditText passwordEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmBtn = confirmBtn;
    this.confirmTv = confirmTv;
    this.preConfirm = preConfirm;
    this.preTv = preTv;
    this.switchNetworkTv = switchNetworkTv;
    this.switchPassworkIv = switchPassworkIv;
    this.ssidEdit = ssidEdit;
    this.passwordEdit = passwordEdit;
  }

  public abstract void setViewModel(@Nullable DeviceConnectNetworkViewModel viewModel);
}
