/*
 * Abstract data-binding base for the mode picker. It stores three CardViews, six TextViews and the
 * TitleBar as final non-null fields set once by the constructor. Its bound variable is a view
 * interface rather than a view model, set through setView, which accepts null.
 */
package hik.pm.service.network.setting.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.network.setting.ui.networkmode.ISelectNetworkModelView;
import hik.pm.widget.titlebar.TitleBar;

/**
 * Views of the mode picker (service_nc_select_network_mode_activity), in the order its Impl hands
 * them in: one card and one tappable row per mode.
 */
public abstract class ServiceNcSelectNetworkModeActivityBinding extends ViewDataBinding {
  @NonNull
  public final CardView apCardview;

  @NonNull
  public final TextView apNetworkConnect;

  /**
   * A TextView here, while the connection step's binding has a LinearLayout under the same name.
   */
  @NonNull
  public final TextView netWorkPoint;

  @NonNull
  public final TextView apLayout;

  @NonNull
  public final TextView wifiLayout;

  @NonNull
  public final TextView wireLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final CardView wifiCardview;

  @NonNull
  public final TextView wifiNetworkConnect;

  /**
   * The wired card has no connect TextView of its own, unlike the AP and Wi-Fi cards.
   */
  @NonNull
  public final CardView wireCardview;

  /**
   * Null until setView is called, because the constructor does not take it.
   */
  @Bindable
  protected ISelectNetworkModelView view;

  /**
   * Six TextViews and three CardViews share types. A swapped argument would still compile and bind
   * the wrong widget, so the order has to match the subclass call exactly.
   */
  protected ServiceNcSelectNetworkModeActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView apCardview, TextView apNetworkConnect, TextView netWorkPoint,
      TextView apLayout, TextView wifiLayout, TextView wireLayout, TitleBar titleBar,
      CardView wifiCardview, TextView wifiNetworkConnect, CardView wireCardview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apCardview = apCardview;
    this.apNetworkConnect = apNetworkConnect;
    this.netWorkPoint = netWorkPoint;
    this.apLayout = apLayout;
    this.wifiLayout = wifiLayout;
    this.wireLayout = wireLayout;
    this.titleBar = titleBar;
    this.wifiCardview = wifiCardview;
    this.wifiNetworkConnect = wifiNetworkConnect;
    this.wireCardview = wireCardview;
  }

  public abstract void setView(@Nullable ISelectNetworkModelView view);
}
