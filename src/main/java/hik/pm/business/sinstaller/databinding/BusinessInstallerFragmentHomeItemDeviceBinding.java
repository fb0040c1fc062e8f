/*
 * Holds the home device item's views as final fields: six TextViews and two fields typed only as
 * View, with no included bindings.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/business_installer_fragment_home_item_device: the views its screen uses. */
public abstract class BusinessInstallerFragmentHomeItemDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView deliveryAll;

  @NonNull
  public final TextView deliveryHint;

  @NonNull
  public final TextView deliveryNumber;

  /**
   * Typed only as View, so no widget-specific methods are available without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView trusteeshipAll;

  @NonNull
  public final TextView trusteeshipHint;

  @NonNull
  public final TextView trusteeshipNumber;

  /**
   * Takes eight arguments in a fixed order; the six TextViews share a type, so a mix-up between
   * them compiles without error.
   */
  protected BusinessInstallerFragmentHomeItemDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView deliveryAll, TextView deliveryHint, TextView deliveryNumber, View line1, View line2, TextView trusteeshipAll, TextView trusteeshipHint, TextView trusteeshipNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deliveryAll = deliveryAll;
    this.deliveryHint = deliveryHint;
    this.deliveryNumber = deliveryNumber;
    this.line1 = line1;
    this.line2 = line2;
    this.trusteeshipAll = trusteeshipAll;
    this.trusteeshipHint = trusteeshipHint;
    this.trusteeshipNumber = trusteeshipNumber;
  }
}
