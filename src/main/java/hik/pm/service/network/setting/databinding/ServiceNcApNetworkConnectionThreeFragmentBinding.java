/*
 * Declares the abstract binding for a fragment layout with nine views, each held as a final field
 * set once by the constructor. It also keeps a bindable SADPSearchViewModel reference.
 * ServiceNcApNetworkConnectionThreeFragmentBindingImpl supplies the views from its binding array
 * and implements setViewModel.
 */
package hik.pm.service.network.setting.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.network.setting.ui.networkmode.viewmodel.SADPSearchViewModel;

public abstract class ServiceNcApNetworkConnectionThreeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView apPoint;

  @NonNull
  public final TextView copyPassword;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout mobile;

  @NonNull
  public final TextView mobileTv;

  @NonNull
  public final TextView password;

  @NonNull
  public final LinearLayout preConfirmTv;

  /**
   * Typed RelativeLayout; the implementation fills it from the view with id rv.
   */
  @NonNull
  public final RelativeLayout recyclerView;

  @NonNull
  public final TextView ssid;

  /**
   * The implementation only stores this; no view value in it is computed from the model.
   */
  @Bindable
  protected SADPSearchViewModel viewModel;

  protected ServiceNcApNetworkConnectionThreeFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView apPoint, TextView copyPassword, ImageView imageView,
      FrameLayout mobile, TextView mobileTv, TextView password, LinearLayout preConfirmTv,
      RelativeLayout recyclerView, TextView ssid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apPoint = apPoint;
    this.copyPassword = copyPassword;
    this.imageView = imageView;
    this.mobile = mobile;
    this.mobileTv = mobileTv;
    this.password = password;
    this.preConfirmTv = preConfirmTv;
    this.recyclerView = recyclerView;
    this.ssid = ssid;
  }

  /**
   * Null is accepted; storing a model changes no view in the implementation.
   */
  public abstract void setViewModel(@Nullable SADPSearchViewModel viewModel);
}
